/*
 * Binds the fragment_login_pwd layout: bind finds the account and password inputs, two text labels
 * and the commit and forget buttons by id, stopping at the first missing one and throwing with its
 * resource name. Otherwise it wraps them with the root, which must be a LinearLayoutCompat.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.example.zdj.R;
import com.ralvolor.mvp.ui.customView.PasswordEditText;

public final class LoginPwdBinding {
    public final LinearLayoutCompat rootView;

    /**
     * Found by id et_acc.
     */
    public final EditText account;

    /**
     * Found by id et_pwd and cast to PasswordEditText, so the layout must declare that class
     * there, not a plain EditText, or the cast throws.
     */
    public final PasswordEditText password;

    /**
     * commitButton and forgetButton come from tv_commit and tv_forget; search layouts by those
     * ids, not by field name.
     */
    public final TextView commitButton;

    public final TextView forgetButton;

    public LoginPwdBinding(LinearLayoutCompat rootView, EditText account,
                           PasswordEditText password, TextView tv1,
                           TextView tv2, TextView commitButton,
                           TextView forgetButton) {
        this.rootView = rootView;
        this.account = account;
        this.password = password;
        this.commitButton = commitButton;
        this.forgetButton = forgetButton;
    }

    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    public static LoginPwdBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                          boolean attachToParent) {
        // Inflated unattached so the returned view is the layout root, then added by hand when
        // asked; parent must be non-null in that case.
        View root = inflater.inflate(R.layout.fragment_login_pwd, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LoginPwdBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.et_acc;
            EditText account = (EditText) rootView.findViewById(id);
            if (account == null) {
                break missingId;
            }

            id = R.id.et_pwd;
            PasswordEditText password = (PasswordEditText) rootView.findViewById(id);
            if (password == null) {
                break missingId;
            }

            // tv_1 and tv2 are required lookups: removing either from the layout makes bind throw.
            id = R.id.tv_1;
            TextView tv1 = (TextView) rootView.findViewById(id);
            if (tv1 == null) {
                break missingId;
            }

            id = R.id.tv2;
            TextView tv2 = (TextView) rootView.findViewById(id);
            if (tv2 == null) {
                break missingId;
            }

            id = R.id.tv_commit;
            TextView commitButton = (TextView) rootView.findViewById(id);
            if (commitButton == null) {
                break missingId;
            }

            id = R.id.tv_forget;
            TextView forgetButton = (TextView) rootView.findViewById(id);
            if (forgetButton == null) {
                break missingId;
            }

            return new LoginPwdBinding((LinearLayoutCompat) rootView, account, password, tv1, tv2,
                    commitButton, forgetButton);
        }
        // Reached only through a break; id then holds the first missing view's id, and its full
        // resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
