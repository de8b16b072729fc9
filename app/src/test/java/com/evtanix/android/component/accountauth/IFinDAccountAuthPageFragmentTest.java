/*
 * Adds IFinDAccountAuthPageFragment to a FragmentActivity and fills the form's four fields. It
 * checks that the submit view becomes clickable only once every field passes. Then it sets the
 * bound view model's step LiveData to the failed status and checks that the status area shows it.
 * The common app context is set before the fragment is built.
 */
package com.evtanix.android.component.accountauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import com.evtanix.ifind.android.R;
import com.evtanix.ifind.android.databinding.IfindAccountAuthPageBinding;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IFinDAccountAuthPageFragmentTest {

    /**
     * Sets the text of the EditText with that id. The clickable checks after each call expect the
     * form to be re-checked on every change.
     */
    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    @Test
    public void submitOpensOnlyForAValidFormAndAFailedAuthIsShown() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        IFinDAccountAuthPageFragment page = new IFinDAccountAuthPageFragment();
        // commitNow runs the transaction at once, so requireView on the next line already has a
        // view.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        View root = page.requireView();
        TextView submit = root.findViewById(R.id.tv_commit);

        type(root, R.id.et_company_name, "某某科技有限公司");
        type(root, R.id.et_real_name, "张");
        type(root, R.id.et_phone_number, "13800138000");
        type(root, R.id.et_verification_code, "123456");
        // a one-character name does not pass
        assertFalse(submit.isClickable());
        type(root, R.id.et_real_name, "张三");
        // Only the name changed, from one character to two, which is enough to make submit
        // clickable.
        assertTrue(submit.isClickable());

        // the view model's step 3 (the server refused the update) shows the failed status
        IfindAccountAuthPageBinding binding = DataBindingUtil.getBinding(root);
        // Step 3 is set straight on the LiveData, and the asserts below expect the bound status
        // views to reflect it at once.
        binding.getViewModel().getStepLiveData().setValue(IFinDAccountAuthViewModel.STATUS_FAILED);
        assertEquals(View.VISIBLE, root.findViewById(R.id.cl_process_status_bg).getVisibility());
        assertEquals("认证失败", ((TextView) root.findViewById(R.id.tv_progress_status)).getText().toString());
    }
}
