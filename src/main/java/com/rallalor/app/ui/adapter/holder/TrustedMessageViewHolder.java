/*
 * Binds one trusted message card, where clicks come only from the release button and not from the
 * whole row. The button's enabled state, color and label come from the item's pivot and delivery
 * flags. The card also shows the title with its icon, the sender, the joined recipient names, the
 * event name and an in-progress spinner. Holders bound for view type 1 also fill an info strip
 * with the released count.
 */
package com.rallalor.app.ui.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.rallalor.app.R;
import com.rallalor.app.api.entities.Recipient;
import com.rallalor.app.api.entities.TrustedMessage;
import com.rallalor.app.ui.adapter.OnItemClickListener;
import com.rallalor.app.ui.components.RadialProgressView;
import com.rallalor.app.utils.DebouncingOnClickListener;

public class TrustedMessageViewHolder extends ClickableViewHolder<TrustedMessage> {

    private final TextView tv_title;
    private final TextView tv_to;
    private final TextView tv_event;
    private final TextView tv_from;
    private final TextView btnRelease;
    private final RadialProgressView smallProgress;
    private final TextView info;

    public TrustedMessageViewHolder(View v) {
        super(v);

        tv_title = v.findViewById(R.id.tv_title);
        tv_from = v.findViewById(R.id.tv_from);
        tv_to = v.findViewById(R.id.tv_to);
        tv_event = v.findViewById(R.id.tv_event);
        btnRelease = v.findViewById(R.id.btn_release);
        smallProgress = v.findViewById(R.id.small_progress);
        info = v.findViewById(R.id.tv_info);

    }


    @Override
    public void bind(TrustedMessage item, int position, OnItemClickListener<TrustedMessage> listener) {

        boolean releasable = item.pivot().releasable();

        btnRelease.setEnabled(releasable);
        btnRelease.setTextColor(releasable ? 0xFF61B1EC : 0xFF757575);

        // The click handler is set only for releasable messages and reports the click-time adapter
        // position with the item.
        if (releasable) {
            btnRelease.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    listener.onItemClick(getAdapterPosition(), item);
                }
            });
        }

        tv_title.setCompoundDrawablesWithIntrinsicBounds(item.getIconDrawable(), 0, 0, 0);
        tv_title.setText(item.title());
        tv_from.setText(item.sender().name());


        // Delivered takes priority over pending: delivered() == 1 gives the delivered label even
        // when timeToSend is also 1. The button reads as the release action only when neither
        // value is 1.
        int msg;
        if (item.delivered() == 1) {
            msg = R.string.trusted_message_delivered;
        } else if (item.pivot().timeToSend() == 1) {
            msg = R.string.trusted_message_pending;
        } else {
            msg = R.string.action_release_message;
        }
        btnRelease.setText(msg);


        if (!item.recipients().isEmpty()) {
            StringBuilder recipientsBuilder = new StringBuilder();
            for (Recipient recipient : item.recipients()) {
                recipientsBuilder.append(recipient.name()).append(", ");
            }
            // Every name is followed by ", ", so the last two characters are cut. For names A and
            // B the builder holds "A, B, " with length 6 and is cut to "A, B".
            int length = recipientsBuilder.length();
            if (length > 2) {
                recipientsBuilder.setLength(length - 2);
            }
            tv_to.setText(recipientsBuilder.toString());
        } else {
            tv_to.setText("");
        }


        tv_event.setText(item.eventName());

        smallProgress.setVisibility(item.inProgress?View.VISIBLE : View.GONE);

        // View type 1 shows the release counter in the info view
        if (getItemViewType() == 1) {
            // The info view is null-checked because the layout may lack it. The plural is chosen
            // by trusteesReleased, which is also the first format argument, with trusteesCount
            // second. So 2 released of 3 uses the quantity-2 form with (2, 3).
            if (info != null) {
                info.setTextColor(item.delivered() == 1 ? 0xFF4C4C4C : 0xFFFFFFFF);
                Context context = info.getContext();
                info.setText(context.getResources().getQuantityString(R.plurals.trusted_message_released_count,
                        item.trusteesReleased(), item.trusteesReleased(), item.trusteesCount()));
                info.setBackgroundResource(item.delivered() == 1 ? R.drawable.message_bottom_info_e : R.drawable.message_bottom_info);
            }
        }
    }

}
