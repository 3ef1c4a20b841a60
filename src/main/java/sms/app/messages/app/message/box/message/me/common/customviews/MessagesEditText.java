package sms.app.messages.app.message.box.message.me.common.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import aq.FontRepository;

/** The app's text field; the view component gives it the font repository. */
public class MessagesEditText extends AppCompatEditText {
    /** Set by the view component (ViewComponentImpl.injectMessagesEditText). */
    public FontRepository c;

    public MessagesEditText(Context context) {
        super(context);
    }

    public MessagesEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
