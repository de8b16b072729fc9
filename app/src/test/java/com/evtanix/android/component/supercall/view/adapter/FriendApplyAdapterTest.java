/*
 * Renders a received request from someone not yet a friend in one row view, then reuses that view
 * for a request already accepted. It checks that the reused row's state button is not left both
 * enabled and clickable.
 */
package com.evtanix.android.component.supercall.view.adapter;

import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.evtanix.android.component.supercall.view.FriendApplyView;
import com.evtanix.android.component.supercall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FriendApplyAdapterTest {

    /**
     * A received request from the given applicant with a fixed comment; isFriend marks it as
     * already accepted.
     */
    private static FriendApplyView.ApplyBean apply(String applicantId, boolean isFriend) {
        FriendApplyView.ApplyBean apply = new FriendApplyView.ApplyBean();
        apply.received = true;
        apply.isFriend = isFriend;
        apply.applicantId = applicantId;
        apply.comment = "hello";
        return apply;
    }

    @Test
    public void anAcceptedRowOnAReusedViewCannotBeAcceptedAgain() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FriendApplyAdapter adapter = new FriendApplyAdapter(activity);
        List<FriendApplyView.ApplyBean> applies = new ArrayList<>();
        applies.add(apply("u1", false));
        applies.add(apply("u2", true));
        adapter.setApplyList(applies);
        FrameLayout parent = new FrameLayout(activity);

        View row = adapter.getView(0, null, parent);
        // Passing the first row as convertView makes the adapter rebind a view that was set up for
        // a pending request.
        row = adapter.getView(1, row, parent);

        Button button = row.findViewById(R.id.btn_apply_state);
        // Passes if the button is disabled or has no click listener.
        assertFalse(button.isEnabled() && button.hasOnClickListeners());
    }
}
