/*
 * Binds the views of the view_bottom_bar layout to typed fields so callers do not have to repeat
 * view lookups. Both inflate overloads end in bind. bind resolves each required child by ID, casts
 * it to its declared type and stops at the first one it cannot find. The resulting instance only
 * holds final view references. Callers read the public fields and use getRoot to display or attach
 * the layout.
 */
package cn.torlafen.ts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.torlafen.ts.R;

/**
 * ViewBinding implementation for {@code view_bottom_bar.xml}.
 * This class holds direct references to the views inside the layout.
 */
public final class ViewBottomBarBinding implements ViewBinding {

    /**
     * Kept private so the root is reached only through getRoot. bind fills it with the same object
     * it receives, cast to LinearLayout.
     */
    private final @NonNull LinearLayout rootView;
    public final @NonNull ImageView iCamera;
    public final @NonNull ImageView iHome;
    public final @NonNull ImageView iMessage;
    public final @NonNull ImageView iMine;
    public final @NonNull ImageView iTige;
    /**
     * This field is not looked up by ID. bind sets it to the root view itself, so llrb and getRoot
     * refer to one object.
     */
    public final @NonNull LinearLayout llrb;
    public final @NonNull TextView messageNu;
    public final @NonNull RelativeLayout rCamera;
    public final @NonNull RelativeLayout rHome;
    public final @NonNull RelativeLayout rMessage;
    public final @NonNull RelativeLayout rMine;
    public final @NonNull RelativeLayout rTige;
    public final @NonNull TextView tCamera;
    public final @NonNull TextView tHome;
    public final @NonNull TextView tMessage;
    public final @NonNull TextView tMine;
    public final @NonNull TextView tTige;

    /**
     * Only bind calls this, after every lookup has succeeded, so each argument is non-null when it
     * is stored.
     */
    private ViewBottomBarBinding(@NonNull LinearLayout rootView, @NonNull ImageView iCamera,
            @NonNull ImageView iHome, @NonNull ImageView iMessage, @NonNull ImageView iMine,
            @NonNull ImageView iTige, @NonNull LinearLayout llrb, @NonNull TextView messageNu,
            @NonNull RelativeLayout rCamera, @NonNull RelativeLayout rHome,
            @NonNull RelativeLayout rMessage, @NonNull RelativeLayout rMine,
            @NonNull RelativeLayout rTige, @NonNull TextView tCamera, @NonNull TextView tHome,
            @NonNull TextView tMessage, @NonNull TextView tMine, @NonNull TextView tTige) {
        this.rootView = rootView;
        this.iCamera = iCamera;
        this.iHome = iHome;
        this.iMessage = iMessage;
        this.iMine = iMine;
        this.iTige = iTige;
        this.llrb = llrb;
        this.messageNu = messageNu;
        this.rCamera = rCamera;
        this.rHome = rHome;
        this.rMessage = rMessage;
        this.rMine = rMine;
        this.rTige = rTige;
        this.tCamera = tCamera;
        this.tHome = tHome;
        this.tMessage = tMessage;
        this.tMine = tMine;
        this.tTige = tTige;
    }

    @Override
    public @NonNull LinearLayout getRoot() {
        // Returns the exact view handed to bind, whether it came from inflate or from an existing
        // hierarchy.
        return rootView;
    }

    public static @NonNull ViewBottomBarBinding inflate(
            @NonNull LayoutInflater inflater) {
        // With a null parent, the inflater has no container to resolve the XML root's layout_
        // attributes against, so they are not applied.
        return inflate(inflater, null, false);
    }

    public static @NonNull ViewBottomBarBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the layout's own root rather than
        // parent, and parent only supplies layout parameters. Attaching is done by hand below so
        // that bind still receives the inflated root.
        View root = inflater.inflate(R.layout.view_bottom_bar, parent, false);
        // parent must be non-null when attachToParent is true, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in a fixed order and the first failure wins: if iHome and tMine were both
     * absent, only iHome would be reported. A view found with the wrong type fails with
     * ClassCastException instead of the missing-ID error.
     */
    public static @NonNull ViewBottomBarBinding bind(@NonNull View rootView) {
        // Holds the ID of the current lookup so that, after a break, the error message names the
        // view that was not found.
        int id;
        // Breaking out of this labeled block skips the return and falls through to the throw
        // below. On success, the method returns from inside the block.
        missingId: {
            id = R.id.iCamera;
            ImageView iCamera = (ImageView) rootView.findViewById(id);
            if (iCamera == null) {
                break missingId;
            }

            id = R.id.iHome;
            ImageView iHome = (ImageView) rootView.findViewById(id);
            if (iHome == null) {
                break missingId;
            }

            id = R.id.iMessage;
            ImageView iMessage = (ImageView) rootView.findViewById(id);
            if (iMessage == null) {
                break missingId;
            }

            id = R.id.iMine;
            ImageView iMine = (ImageView) rootView.findViewById(id);
            if (iMine == null) {
                break missingId;
            }

            id = R.id.iTige;
            ImageView iTige = (ImageView) rootView.findViewById(id);
            if (iTige == null) {
                break missingId;
            }

            // This cast comes before the remaining lookups, so a root that is not a LinearLayout
            // fails here with ClassCastException even if every other view exists.
            LinearLayout llrb = (LinearLayout) rootView;

            id = R.id.messageNu;
            TextView messageNu = (TextView) rootView.findViewById(id);
            if (messageNu == null) {
                break missingId;
            }

            id = R.id.rCamera;
            RelativeLayout rCamera = (RelativeLayout) rootView.findViewById(id);
            if (rCamera == null) {
                break missingId;
            }

            id = R.id.rHome;
            RelativeLayout rHome = (RelativeLayout) rootView.findViewById(id);
            if (rHome == null) {
                break missingId;
            }

            id = R.id.rMessage;
            RelativeLayout rMessage = (RelativeLayout) rootView.findViewById(id);
            if (rMessage == null) {
                break missingId;
            }

            id = R.id.rMine;
            RelativeLayout rMine = (RelativeLayout) rootView.findViewById(id);
            if (rMine == null) {
                break missingId;
            }

            id = R.id.rTige;
            RelativeLayout rTige = (RelativeLayout) rootView.findViewById(id);
            if (rTige == null) {
                break missingId;
            }

            id = R.id.tCamera;
            TextView tCamera = (TextView) rootView.findViewById(id);
            if (tCamera == null) {
                break missingId;
            }

            id = R.id.tHome;
            TextView tHome = (TextView) rootView.findViewById(id);
            if (tHome == null) {
                break missingId;
            }

            id = R.id.tMessage;
            TextView tMessage = (TextView) rootView.findViewById(id);
            if (tMessage == null) {
                break missingId;
            }

            id = R.id.tMine;
            TextView tMine = (TextView) rootView.findViewById(id);
            if (tMine == null) {
                break missingId;
            }

            id = R.id.tTige;
            TextView tTige = (TextView) rootView.findViewById(id);
            if (tTige == null) {
                break missingId;
            }

            // Reached only when all sixteen child lookups returned non-null. The root is cast
            // again, so rootView and llrb receive the same object.
            return new ViewBottomBarBinding((LinearLayout) rootView, iCamera, iHome, iMessage,
                    iMine, iTige, llrb, messageNu, rCamera, rHome, rMessage, rMine, rTige, tCamera,
                    tHome, tMessage, tMine, tTige);
        }
        // getResourceName gives the qualified name instead of the bare integer. For example, a
        // missing iMessage yields a name of the form "<package>:id/iMessage".
        String missingId = rootView.getResources().getResourceName(id);
        // No instance is created on failure, so a caller never holds a binding with some fields
        // unset.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
