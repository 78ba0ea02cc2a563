// Replacement for the Luban image compression library (not served here): only what the app calls.
package top.zibin.luban;

/** Decides by path whether a file is compressed; a rejected file is passed back as it is. */
public interface CompressionPredicate {
    boolean apply(String path);
}
