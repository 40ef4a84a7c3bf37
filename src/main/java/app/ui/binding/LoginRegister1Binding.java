/*
 * Binds the fragment_login_register1 layout's tab strip and ViewPager2 pager to fields; bind
 * checks tabLayout first, then viewPage, and throws naming whichever is missing first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.example.zdj.R;
import com.google.android.material.tabs.TabLayout;

public final class LoginRegister1Binding {
    public final LinearLayoutCompat rootView;

    public final TabLayout tabLayout;

    /**
     * Bound from the id viewPage, which differs from this field's name.
     */
    public final ViewPager2 viewPager;

    public LoginRegister1Binding(LinearLayoutCompat rootView, TabLayout tabLayout,
                                 ViewPager2 viewPager) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    public static LoginRegister1Binding inflate(LayoutInflater inflater,
                                                ViewGroup parent, boolean attachToParent) {
        // Returns the inflated view rather than the parent because attachToRoot is false; addView
        // then attaches it only on request and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_login_register1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LoginRegister1Binding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.tabLayout;
            TabLayout tabLayout = (TabLayout) rootView.findViewById(id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.viewPage;
            ViewPager2 viewPager = (ViewPager2) rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            // The root must be a LinearLayoutCompat; another root type makes this cast throw
            // ClassCastException.
            return new LoginRegister1Binding((LinearLayoutCompat) rootView, tabLayout, viewPager);
        }
        // id names the failed lookup because it is set just before each findViewById.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
