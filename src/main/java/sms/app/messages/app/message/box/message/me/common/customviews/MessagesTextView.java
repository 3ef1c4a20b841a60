package sms.app.messages.app.message.box.message.me.common.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import aq.FontRepository;

/** The app's text view; once the view component has given it the font repository, it takes the app font. */
public class MessagesTextView extends AppCompatTextView {
    /** Set by the view component (ViewComponentImpl.injectMessagesTextView). */
    public FontRepository c;

    public MessagesTextView(Context context) {
        super(context);
    }

    public MessagesTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (c != null) {
            c.applyTypeface(this);
        }
    }
}
