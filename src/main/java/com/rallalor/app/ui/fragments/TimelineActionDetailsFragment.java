/*
 * Shows one timeline action passed in the arguments under "rallalor.arg.action", putting its
 * title, creation date and detailed content into three text views, with a single button that leads
 * to a related screen. onViewCreated chooses the target screen type and the button label from the
 * action's kind. For some kinds it also builds a Bundle holding the action's message. viewOnClick
 * later passes that stored type and bundle to MainFragmentActivity.replaceView. A missing
 * arguments bundle or a missing action throws a RuntimeException while the view is being built.
 */
package com.rallalor.app.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallalor.app.R;
import com.rallalor.app.api.entities.ActionDeathReport;
import com.rallalor.app.api.entities.ActionMessageDelivered;
import com.rallalor.app.api.entities.ActionMessageSent;
import com.rallalor.app.api.entities.ActionReceivedMessage;
import com.rallalor.app.api.entities.ActionReleasableMessage;
import com.rallalor.app.api.entities.ActionTrusteeAccepted;
import com.rallalor.app.api.entities.ActionTrusteeDeclined;
import com.rallalor.app.api.entities.ActionTrusteeRequest;
import com.rallalor.app.api.entities.TimelineAction;
import com.rallalor.app.ui.activities.MainFragmentActivity;

public class TimelineActionDetailsFragment extends BaseFragmentNew {
    @BindView(R.id.tx_title) TextView txTitle;
    @BindView(R.id.tx_date) TextView txDate;
    @BindView(R.id.tx_content) TextView txContent;
    @BindView(R.id.button_view) Button button;

    /**
     * Screen to open when the button is clicked; it is null until onViewCreated matches the action
     * to one of the listed kinds.
     */
    private FragmentType type = null;
    /**
     * Arguments for the screen opened on click. Only the kinds that carry a message fill it, so
     * the other kinds pass null to replaceView.
     */
    private Bundle bundle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_timeline_action_details, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);

        // Clears the field so a rebuilt view cannot reuse arguments from an earlier action.
        bundle = null;

        Bundle args = getArguments();
        if (args == null) {
            throw new RuntimeException("arguments == null");
        }

        // The action is read back as a Parcelable under the same key that TimelineFragment uses
        // when a row is tapped.
        TimelineAction action = args.getParcelable("rallalor.arg.action");
        if (action == null) {
            throw new RuntimeException("action == null");
        }

        txTitle.setText(action.getTitleResId());
        txDate.setText(action.createdAtParsed(txDate.getContext()));
        txContent.setText(action.getDetailedContentString(txContent.getContext()));

        // Label resource for the button, chosen alongside the target type in each branch.
        int titleResId = 0;
        // The first matching branch wins. Trustee requests, releasable messages and delivered
        // messages open the entrusted-messages screen without any arguments.
        if (action instanceof ActionTrusteeRequest) {
            type = FragmentType.FRAGMENT_TYPE_ENTRUSTED_MESSAGES;
            titleResId = R.string.action_view_request;

        } else if (action instanceof ActionMessageSent) {
            type = FragmentType.FRAGMENT_TYPE_VIEW_MESSAGE;
            this.bundle = new Bundle();
            this.bundle.putParcelable("rallalor.arg.message",
                    ((ActionMessageSent) action).message());
            this.bundle.putBoolean("rallalor.arg.message_edit", true);
            titleResId = R.string.action_view_message;

        } else if (action instanceof ActionReleasableMessage) {
            type = FragmentType.FRAGMENT_TYPE_ENTRUSTED_MESSAGES;
            titleResId = R.string.action_view_message;

        } else if (action instanceof ActionMessageDelivered) {
            type = FragmentType.FRAGMENT_TYPE_ENTRUSTED_MESSAGES;
            titleResId = R.string.action_view_message;

        } else if (action instanceof ActionReceivedMessage) {
            // A received message sets the b_received_message flag instead of the edit flag.
            type = FragmentType.FRAGMENT_TYPE_VIEW_MESSAGE;
            this.bundle = new Bundle();
            this.bundle.putParcelable("rallalor.arg.message",
                    ((ActionReceivedMessage) action).message());
            this.bundle.putBoolean("rallalor.arg.b_received_message", true);
            titleResId = R.string.action_view_message;

        } else if (action instanceof ActionTrusteeAccepted) {
            type = FragmentType.FRAGMENT_TYPE_VIEW_MESSAGE;
            this.bundle = new Bundle();
            this.bundle.putParcelable("rallalor.arg.message",
                    ((ActionTrusteeAccepted) action).message());
            this.bundle.putBoolean("rallalor.arg.message_edit", true);
            titleResId = R.string.action_view_message;

        } else if (action instanceof ActionTrusteeDeclined) {
            type = FragmentType.FRAGMENT_TYPE_VIEW_MESSAGE;
            this.bundle = new Bundle();
            this.bundle.putParcelable("rallalor.arg.message",
                    ((ActionTrusteeDeclined) action).message());
            this.bundle.putBoolean("rallalor.arg.message_edit", true);
            titleResId = R.string.action_view_message;

        } else if (action instanceof ActionDeathReport) {
            // Death reports open the death-reports screen with no arguments.
            type = FragmentType.FRAGMENT_TYPE_DEATH_REPORTS;
            titleResId = R.string.action_view_request;
        }


        // Stops the view from being built with no click destination, so viewOnClick never hands
        // replaceView a null type from this path.
        if (type == null) {
            throw new RuntimeException("type == null");
        }

        button.setText(titleResId);

    }

    /**
     * Bound to the button. It forwards the stored type and bundle unchanged; for kinds that set no
     * bundle, null is forwarded.
     */
    @OnClick(R.id.button_view)
    void viewOnClick() {
        MainFragmentActivity.replaceView(type, getFragmentManager(), true, bundle);

    }

}
