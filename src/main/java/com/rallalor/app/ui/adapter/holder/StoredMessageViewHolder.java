/*
 * Binds one stored message card. A row click goes to the listener with the item, the title gets
 * the item's icon, and the content view is filled according to the message type. The content view
 * is used as a TextView for text messages and as an ImageView for image and video messages, so
 * each type's layout must supply the matching widget. The footer then depends on delivery:
 * delivered messages list up to two recipient names, and others show an event or date line plus a
 * recipient count.
 */
package com.rallalor.app.ui.adapter.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.rallalor.app.AndroidUtilities;
import com.rallalor.app.R;
import com.rallalor.app.api.entities.Message;
import com.rallalor.app.api.entities.Recipient;
import com.rallalor.app.network.GlideImageLoader;
import com.rallalor.app.ui.adapter.OnItemClickListener;
import com.rallalor.app.ui.components.RadialProgressView;
import com.rallalor.app.utils.DebouncingOnClickListener;

import timber.log.Timber;

public class StoredMessageViewHolder extends ClickableViewHolder<Message> {


    private final TextView tv_type;
    private final TextView tv_recipient_count;
    private final TextView tv_title;
    private final FrameLayout frame;
    private final RadialProgressView progress;
    private final View content;
    private final LinearLayout delivered_layout;
    private final TextView tx_recipients_seen;


    public StoredMessageViewHolder(View v) {
        super(v);

        tv_title = v.findViewById(R.id.tv_title);
        tv_type = v.findViewById(R.id.tv_type);
        tv_recipient_count = v.findViewById(R.id.tv_recipient_count);
        frame = v.findViewById(R.id.message_content);

        progress = v.findViewById(R.id.rad_progress);
        content = v.findViewById(R.id.view_content);
        delivered_layout = v.findViewById(R.id.delivered_layout);

        tx_recipients_seen = v.findViewById(R.id.tx_recipients_seen);


        // The progress view is configured once per holder, and only when the inflated layout
        // contains it.
        if (progress != null) {
            progress.setRotationTime(2000);
            progress.setIndeterminate(false);
        }
    }


    @Override
    public void bind(Message item, int position, OnItemClickListener<Message> listener) {

        // The handler is replaced on every bind and reports the adapter position read at click
        // time along with the item.
        itemView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                listener.onItemClick(getAdapterPosition(), item);
            }
        });


        tv_title.setCompoundDrawablesWithIntrinsicBounds(item.getIconDrawable(), 0, 0, 0);
        tv_title.setText(item.title());
        Context context = itemView.getContext();

        switch (item.messageType()) {
            case TEXT:
                ((TextView)content).setText(item.text());
                break;
            case IMAGE:
                // Any pending Glide load and the drawable are cleared first, because a reused
                // holder could otherwise keep showing the previous message's picture.
                Glide.with(content.getContext()).clear(content);
                ((ImageView)content).setImageDrawable(null);
                // A thumbnail is loaded only when both the file flag and the thumbnail flag are
                // set. GlideImageLoader is also given the progress view. Any exception from
                // parsing or loading is logged instead of failing the bind.
                if (item.isFileExits()) {
                    RequestOptions options = new RequestOptions().centerCrop().priority(Priority.HIGH);
                    if (item.isThumbExits()) {
                        try {
                            new GlideImageLoader((ImageView)content, progress).load(Uri.parse(item.thumbUrl()).toString(), options);
                        }
                        catch (Exception e) {
                            Timber.e(e);
                        }
                    }
                }
                break;
            case VIDEO:
                Glide.with(content.getContext()).clear(content);
                ((ImageView)content).setImageDrawable(null);
                // Video rows overlay a play icon on the frame. They load the thumbnail straight
                // through Glide with center-crop and without the progress view.
                Drawable playDrawable = AndroidUtilities.createRectDrawableWithIcon(context, R.drawable.ic_play_button);

                frame.setForeground(playDrawable);
                if (item.isThumbExits()) {
                    try {
                        Glide.with(content.getContext())
                                .load(Uri.parse(item.thumbUrl()))
                                .apply(RequestOptions.centerCropTransform())
                                .into((ImageView)content);
                    }
                    catch (Exception e) {
                        Timber.e(e);
                    }
                }
                break;
            default:
                break;
        }


        if (item.isDelivered()) {
            tv_recipient_count.setVisibility(View.GONE);
            tv_type.setVisibility(View.GONE);
            delivered_layout.setVisibility(View.VISIBLE);

            // Names are joined with ", " and the loop stops after the second. With five
            // recipients, the text is the first two compacted names, then AndWord, then NumMore
            // formatted with 3, and that tail is drawn in the accent color. Two or fewer
            // recipients get no tail, and an empty list gives empty text.
            SpannableStringBuilder recipientsString = new SpannableStringBuilder();

            int index = 0;
            for (Recipient recipient : item.recipients()) {
                if (index > 0) {
                    recipientsString.append(", ");
                }
                index++;

                String compact = AndroidUtilities.compactName(recipient.name());
                recipientsString.append(compact);

                if (index == 2 && item.recipients().size() > 2) {
                    recipientsString.append(context.getString(R.string.AndWord));

                    int start = recipientsString.length();
                    recipientsString.append(context.getString(R.string.NumMore, item.recipients().size() - index));
                    recipientsString.setSpan(new ForegroundColorSpan(0xFF61B1EC), start, recipientsString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                }
            }
            tx_recipients_seen.setText(recipientsString, TextView.BufferType.SPANNABLE);
        } else {
            delivered_layout.setVisibility(View.GONE);
            // EVENT shows the accepted count against the trustee count. DATE shows the delivery
            // date with each '.' turned into '/'. Any other type hides the line and empties it.
            if (item.deliveryType() == Message.eEventType.EVENT) {
                tv_type.setVisibility(View.VISIBLE);
                tv_type.setText(context.getString(R.string.message_accepted_count, item.getAcceptedCount(),item.getTrusteesCount()));
            } else if (item.deliveryType() == Message.eEventType.DATE) {
                tv_type.setVisibility(View.VISIBLE);
                tv_type.setText(item.deliveryDate().replace('.','/'));
            } else {
                tv_type.setVisibility(View.GONE);
                tv_type.setText("");
            }
            // The list size is used both to pick the plural form and as its format argument.
            int size = item.recipients().size();
            String formatted = context.getResources().getQuantityString(R.plurals.message_recipients_count, size, size);
            tv_recipient_count.setVisibility(View.VISIBLE);
            tv_recipient_count.setText(formatted);
        }

    }

}
