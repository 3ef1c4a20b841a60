/*
 * Gives one message id 5 and content id 40, then checks which id lists ContentIdFilter accepts for
 * kind 2 and kind 0.
 */
package home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;

import app.home.ContentIdFilter;
import sms.app.messages.app.message.box.message.base_module.model.Message;

/** Kind 2 matches messages by their provider id, other kinds by their own id. */
public class ContentIdFilterTest {

    @Test
    public void kindTwoMatchesTheProviderId() {
        Message message = new Message();
        message.setId(5L);
        message.setContentId(40L);
        // Kind 2 accepts 40 and rejects 5; kind 0 accepts 5.
        assertTrue(new ContentIdFilter(2, Arrays.asList(40L)).invoke(message));
        assertFalse(new ContentIdFilter(2, Arrays.asList(5L)).invoke(message));
        assertTrue(new ContentIdFilter(0, Arrays.asList(5L)).invoke(message));
    }
}
