// Stand-in for the FlutterBoost library (not served here): only what the app calls.
// The fragment has no Flutter UI; it shows its page name (the "url" argument) in a TextView.
package com.idlefish.flutterboost.containers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

/**
 * build needs an accessible no-argument constructor on the fragment class, and a reflection
 * failure is rethrown wrapped in a RuntimeException. url_param is stored in the arguments but
 * never read.
 */
public class FlutterBoostFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView page = new TextView(requireContext());
        page.setText(requireArguments().getString("url"));
        return page;
    }

    /** There is no Flutter route stack to pop, so back acts as on a Flutter root page: the host closes. */
    public void onBackPressed() {
        requireActivity().finish();
    }

    public static class CachedEngineFragmentBuilder {
        private final Class<? extends FlutterBoostFragment> fragmentClass;
        private final Bundle args = new Bundle();

        public CachedEngineFragmentBuilder(Class<? extends FlutterBoostFragment> fragmentClass) {
            this.fragmentClass = fragmentClass;
        }

        public CachedEngineFragmentBuilder url(String url) {
            args.putString("url", url);
            return this;
        }

        public CachedEngineFragmentBuilder urlParams(Map<String, Object> params) {
            args.putSerializable("url_param", params == null ? null : new HashMap<>(params));
            return this;
        }

        @SuppressWarnings("unchecked")
        public <T extends FlutterBoostFragment> T build() {
            try {
                T fragment = (T) fragmentClass.getDeclaredConstructor().newInstance();
                fragment.setArguments(args);
                return fragment;
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
