/*
 * Binds one received message row. The event part depends on delivery type: a DATE message shows
 * its delivery date and time and hides the received-date row, while any other type shows the event
 * name and the received date. The title gets the message icon, the sender line joins name, parsed
 * phone and email, and the open button reports the tapped item.
 */
package com.rallalor.app.ui.adapter.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.rallalor.app.R;
import com.rallalor.app.api.entities.Message;
import com.rallalor.app.ui.adapter.OnItemClickListener;
import com.rallalor.app.utils.DebouncingOnClickListener;
import com.rallalor.app.utils.PhoneUtils;

public class ReceivedMessageViewHolder extends ClickableViewHolder<Message> {

    private final TextView tv_title;
    private final TextView tv_from;
    private final TextView btn_open;
    private final TextView tv_event;
    private final TextView tv_received_date;
    private final TextView tv_title_event;
    private final TextView tv_received_date_title;

    public ReceivedMessageViewHolder(View view) {
        super(view);
        tv_title = view.findViewById(R.id.tv_title);
        tv_from = view.findViewById(R.id.tv_from);
        tv_event = view.findViewById(R.id.tv_event);
        tv_title_event = view.findViewById(R.id.label_event);
        tv_received_date = view.findViewById(R.id.tv_received_date);
        tv_received_date_title = view.findViewById(R.id.label_received);

        btn_open = view.findViewById(R.id.btn_open);
    }

    @Override
    public void bind(final Message item, int ignored, final OnItemClickListener<Message> listener) {
        btn_open.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Position is read at tap time; the bind position argument is not used.
                listener.onItemClick(getAdapterPosition(), item);
            }
        });

        if (item.deliveryType() == Message.eEventType.DATE) {
            tv_title_event.setText(R.string.received_message_receive_time);
            // Dots become slashes and the time follows after a space, so a date written d.m.y
            // becomes d/m/y and then the time.
            String date = item.deliveryDate().replace('.', '/') + " " + item.deliveryTime();
            tv_event.setText(date);

            // Visibility is set in both branches because a recycled holder may still show the
            // other branch's state.
            tv_received_date.setVisibility(View.GONE);
            tv_received_date_title.setVisibility(View.GONE);
        } else {
            tv_title_event.setText(R.string.trusted_message_event);
            tv_event.setText(item.eventName());

            String receivedDate = item.receivedDate();
            tv_received_date_title.setVisibility(View.VISIBLE);
            tv_received_date.setVisibility(View.VISIBLE);
            // An empty or null date is passed on unchanged, which also keeps replace from being
            // called on null.
            tv_received_date.setText(TextUtils.isEmpty(receivedDate) ?
                    receivedDate : receivedDate.replace('.', '/'));
        }

        final Context context = itemView.getContext();
        tv_title.setCompoundDrawablesWithIntrinsicBounds(item.getIconDrawable(), 0, 0, 0);
        tv_title.setText(item.title());

        String phone = PhoneUtils.getInstance().parse(item.getSenderPhone());
        String textFrom = context.getString(R.string.received_message_from_text, item.getSenderName(), phone,
                item.getSenderEmail());
        tv_from.setText(textFrom);
    }
}
