/*
 * Turns one received SMS, which may arrive in several parts, into a stored message and an updated
 * conversation. handleIncomingSms normalizes the sender address, joins the part bodies, resolves
 * the telephony thread id, and marks the message read when its thread is open. It then writes the
 * message to the system SMS inbox and saves it through the conversation repository. If the
 * repository already holds that thread, the method refreshes the conversation's snippet, date and
 * unread flag, then notifies unless the thread is blocked. Otherwise, when the app is the default
 * SMS app, the rest is handed to a background coroutine. readPartText supplies MMS part text for
 * the snippet.
 */
package app.paywall2;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Telephony;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.util.Log;

import app.message.background.ActionFunction;

import ip.UpdateBadge;

import blocking.ArchiveDao;

import wo.ActiveConversationManager;
import wo.CursorToConversation;
import wo.CursorToRecipient;

import kotlinx.coroutines.BuildersKt;

import events.ThreadDeletedEvent;


import kotlin.jvm.internal.Intrinsics;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;

import xo.BackupStorage;

import kotlin.Pair;

import no.NetworkChecker;

import dq.NotificationImpl;

import np.PhoneNumberUtils2;

import prefs.AppPreference;

import kotlin.jvm.internal.Ref;

import app.repository.ConversationRepository;

import sms.app.messages.app.message.box.message.base_module.model.Conversation;
import sms.app.messages.app.message.box.message.base_module.model.Message;


import text.StringUtils;

import app.core.AppUtils;

import app.ads.WidgetRefresher;

public final class IncomingSmsHandler {
    private final Context context;
    private final ConversationRepository convRepo;
    /**
     * Only its isBlocked check is used, once per message; that result decides both the early drop
     * and whether a notification is shown.
     */
    private final ArchiveDao blockingConversationRepository;
    private AppPreference appPreference;
    /**
     * Every use casts this to ActiveConversationManagerImpl to read the open thread id, so the
     * injected instance must be of that class or a ClassCastException follows.
     */
    private final ActiveConversationManager activeConversationManager;
    private final CursorToConversation cursorToConversation;
    private final CursorToRecipient cursorToRecipient;
    /**
     * Cast to NotificationImpl before showing a notification, so the injected object must be that
     * type.
     */
    private final BackupStorage notificationManager;
    private final PhoneNumberUtils2 phoneNumberUtils;
    /**
     * Cast to WidgetRefresher when refreshed after a notification, so the injected object must be
     * that type.
     */
    private final UpdateBadge updateBadge;

    /**
     * Stores the injected collaborators; appPreference is not set here but is created at the start
     * of each handleIncomingSms call.
     */
    public IncomingSmsHandler(
        Context context,
        ConversationRepository convRepo,
        ArchiveDao blockingConversationRepository,
        ActiveConversationManager activeConversationManager,
        CursorToConversation cursorToConversation,
        CursorToRecipient cursorToRecipient,
        BackupStorage notificationManager,
        PhoneNumberUtils2 phoneNumberUtils,
        UpdateBadge updateBadge
    ) {
        this.context = context;
        this.convRepo = convRepo;
        this.blockingConversationRepository = blockingConversationRepository;
        this.activeConversationManager = activeConversationManager;
        this.cursorToConversation = cursorToConversation;
        this.cursorToRecipient = cursorToRecipient;
        this.notificationManager = notificationManager;
        this.phoneNumberUtils = phoneNumberUtils;
        this.updateBadge = updateBadge;
    }

    /**
     * These static accessors take the handler as an argument and expose its private collaborators;
     * handleIncomingSms passes this handler to SmsCoroutine and NewThreadCallback, which receive
     * no collaborators of their own.
     */
    public static final ActiveConversationManager getActiveConversationManager(IncomingSmsHandler handler) {
        return handler.activeConversationManager;
    }

    public static final Context getContext(IncomingSmsHandler handler) {
        return handler.context;
    }

    public static final ConversationRepository getConvRepo(IncomingSmsHandler handler) {
        return handler.convRepo;
    }

    public static final CursorToConversation getCursorToConversation(IncomingSmsHandler handler) {
        return handler.cursorToConversation;
    }

    public static final CursorToRecipient getCursorToRecipient(IncomingSmsHandler handler) {
        return handler.cursorToRecipient;
    }

    public static final BackupStorage getNotificationManager(IncomingSmsHandler handler) {
        return handler.notificationManager;
    }

    public static final PhoneNumberUtils2 getPhoneNumberUtils(IncomingSmsHandler handler) {
        return handler.phoneNumberUtils;
    }

    public static final UpdateBadge getUpdateBadge(IncomingSmsHandler handler) {
        return handler.updateBadge;
    }

    /**
     * Expects at least one SmsMessage in the event; messages[0] supplies both the sender address
     * and the sent timestamp for the whole multipart message.
     */
    public final void handleIncomingSms(SmsReceivedEvent event) {
        appPreference = new AppPreference(context);

        SmsMessage[] messages = event.getMessages();
        // The address is kept in a Ref.ObjectRef holder, and every later use reads holder.element,
        // so the normalized value replaces the raw one everywhere below.
        Ref.ObjectRef holder = new Ref.ObjectRef();
        String address = messages[0].getDisplayOriginatingAddress();
        holder.element = address;

        String addr = (String) holder.element;
        // Numbers without a leading "+" are normalized to international form
        if (!StringUtils.startsWith(addr, "+") && TextUtils.isDigitsOnly((CharSequence) holder.element)) {
            // The remainder is what is left of the address once the normalized form is removed
            // from it and trimmed. If that remainder is exactly "0", the normalized form is used.
            // Otherwise an address equal to its normalized form stays unchanged, and any other
            // digits-only address gets a "+" prefix. For example, "15551234567" becomes
            // "+15551234567" unless normalize returns that same string.
            String normalized = phoneNumberUtils.normalize((String) holder.element);
            String digitsOnly = StringUtils.trim(StringUtils.replace((String) holder.element, normalized, "")).toString();
            if (!Intrinsics.areEqual(digitsOnly, "0")) {
                if (Intrinsics.areEqual(holder.element, normalized)) {
                    addr = (String) holder.element;
                    normalized = addr;
                } else {
                    normalized = "+" + (String) holder.element;
                }
            }
            holder.element = normalized;
        }

        // The sent time comes from the first part, while setDate below uses the local clock at
        // receipt, so date and dateSent can differ.
        long timestamp = messages[0].getTimestampMillis();
        List<String> bodyList = new ArrayList<>();
        // Null bodies are skipped here and empty ones in the next loop; for parts "Hel", "", null
        // and "lo" the joined body is "Hello". If no part has text, the body stays "".
        for (SmsMessage smsMessage : messages) {
            String msgBody = smsMessage.getDisplayMessageBody();
            if (msgBody != null) {
                bodyList.add(msgBody);
            }
        }

        List<String> filteredBodies = new ArrayList<>();
        for (String body : bodyList) {
            if (body.length() > 0) {
                filteredBodies.add(body);
            }
        }

        // Joins the non-empty parts of a multipart SMS into one body
        String messageBody = "";
        if (!filteredBodies.isEmpty()) {
            Iterator<String> iterator = filteredBodies.iterator();
            if (!iterator.hasNext()) {
                throw new UnsupportedOperationException("Empty collection can't be reduced.");
            }
            String accumulator = iterator.next();
            while (iterator.hasNext()) {
                String next = iterator.next();
                accumulator = accumulator + next;
            }
            messageBody = accumulator;
        }

        // Builds a Message with placeholder values; the fields this path needs are set right after
        // construction.
        Message messageParams = new Message(
                0L,
                0L,
                null,
                0,
                null,
                0L,
                0L,
                false,
                false,
                false,
                0,
                false,
                null,
                0,
                0,
                null,
                null,
                0,
                0,
                0,
                0,
                0,
                null,
                null,
                null,
                33554431,
                null);

        messageParams.setAddress((String) holder.element);
        messageParams.setBody(messageBody);
        messageParams.setDateSent(timestamp);
        messageParams.setDate(System.currentTimeMillis());
        messageParams.setSubId(event.getSubId());

        // If the provider call throws, the thread id stays 0 and the message continues with that
        // id.
        long threadId = 0;
        try {
            threadId = Telephony.Threads.getOrCreateThreadId(context, (String)holder.element);
        }
        catch (Exception ignored) {

        }

        messageParams.setThreadId(threadId);
        // Box id 1 and type "sms" are fixed for every message received on this path.
        messageParams.setBoxId(1);
        messageParams.setType("sms");

        // getActiveThreadId may return null, and Long.equals(null) is false, so read and seen are
        // true only when this thread is the one currently open.
        boolean isActive = Long.valueOf(messageParams.getThreadId()).equals(((ActiveConversationManagerImpl) activeConversationManager).getActiveThreadId());
        messageParams.setRead(isActive);
        isActive = Long.valueOf(messageParams.getThreadId()).equals(((ActiveConversationManagerImpl) activeConversationManager).getActiveThreadId());
        messageParams.setSeen(isActive);

        com.bumptech.glide.d_2.e("OnReceive: "+messageParams.getRead());

        // When the thread is open, it is marked read in the repository and in the system
        // conversations table. The selection "read = 0" limits the provider update to rows that
        // are still unread. Provider failures here are ignored and do not stop the insert below.
        if(messageParams.getRead()){
            convRepo.setThreadRead(messageParams.getThreadId(), true);
            convRepo.updateReadState(messageParams.getThreadId(), messageParams.getSeen(), messageParams.getRead());

            AppUtils.refreshConversations();
            long[] threadIds = new long[]{messageParams.getThreadId()};

            ContentValues values = new ContentValues();
            values.put("seen", true);
            values.put("read", true);

            try {
                Uri threadUri = ContentUris.withAppendedId(Telephony.MmsSms.CONTENT_CONVERSATIONS_URI, threadIds[0]);

                String selection = "read = 0";
                context.getContentResolver().update(threadUri, values, selection, null);
            } catch (Exception e) {
            }
        }

        // Called with the joined body and the message before the blocked check, so it runs even
        // for messages that are later dropped.
        AppUtils.invokeOrNull(true, new ActionFunction(4, messageBody, messageParams));

        // With the "drop" preference on, a blocked message is discarded here, before the inbox
        // insert and the repository save. The read marking above has already run by then.
        boolean isBlocked = ((ArchiveDao) blockingConversationRepository).isBlocked(messageParams.getThreadId());
        if (AppPreference.getBoolean("drop") && isBlocked) {
            return;
        }

        // Only address, body and date_sent are written to the inbox row; the provider fills in the
        // remaining columns.
        Pair addressPair = new Pair("address", holder.element);
        Pair bodyPair = new Pair("body", messageBody);
        Pair dateSentPair = new Pair("date_sent", (Long)timestamp);

        ContentValues values = androidx.core.content.ContentValuesKt.contentValuesOf(new Pair[]{addressPair, bodyPair, dateSentPair});

        // The subscription id is written only when the canUseSubId preference is set.
        if (AppPreference.getBoolean("canUseSubId")) {
            values.put("sub_id", Integer.valueOf(messageParams.getSubId()));
        }

        try {
            Uri uri = context.getContentResolver().insert(Telephony.Sms.Inbox.CONTENT_URI, values);

            if (uri != null) {
                String lastPathSegment = uri.getLastPathSegment();

                if (lastPathSegment != null) {
                    messageParams.setContentId(Long.parseLong(lastPathSegment));
                    messageParams.setUri(ContentUris.withAppendedId(Telephony.Sms.CONTENT_URI, messageParams.getContentId()).toString());
                    Unit unit = Unit.INSTANCE;
                }
            }
        }
        catch (Exception e) {
            // Retry without the subscription id
            try {
                // Any exception in the first try, from the insert or from parsing the id, leads to
                // this second attempt. If it also fails, the message is still saved to the
                // repository with its default content id.
                values.remove("sub_id");
                Uri insertUri = context.getContentResolver().insert(Telephony.Sms.Inbox.CONTENT_URI, values);

                if (insertUri != null) {
                    String lastPathSegment = insertUri.getLastPathSegment();

                    if (lastPathSegment != null) {
                        messageParams.setContentId(Long.parseLong(lastPathSegment));
                        messageParams.setUri(ContentUris.withAppendedId(Telephony.Sms.CONTENT_URI, messageParams.getContentId()).toString());
                        Unit unit = Unit.INSTANCE;
                    }
                }
            }
            catch (Exception ignored) {

            }
        }

        Log.w("MessageAppLog", "messageParams: " + messageParams.getMessageCatType());
        // The repository save happens whether or not the inbox insert succeeded, and before the
        // conversation is looked up below.
        convRepo.saveMessage(messageParams);
        Long activeId  = ((ActiveConversationManagerImpl) activeConversationManager).getActiveThreadId();
        long messageParamsThreadId = messageParams.getThreadId();
        // Only when the message belongs to the open thread is a ThreadDeletedEvent posted on the
        // default EventBus with that thread id.
        if (activeId != null && activeId.longValue() == messageParamsThreadId) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new ThreadDeletedEvent(messageParams.getThreadId()));
        }

        Conversation conversation2 = convRepo.getConversation(messageParams.getThreadId());

        // True only when the repository returns a conversation whose id matches the message's
        // thread id; a null or different conversation takes the else branch.
        boolean IsConversationLocked = (conversation2 != null && conversation2.getId() == messageParams.getThreadId());

        if (IsConversationLocked) {
            if (messageParams.isMms()) {
                try {
                    Uri mmsUri = Uri.parse("content://mms/part");
                    ContentResolver resolver = context.getContentResolver();

                    String query1 = "mid = " + messageParams.getContentId();
                    Cursor cursor = resolver.query(mmsUri, null, query1, null, null);

                    if (cursor != null) {
                        // moveToLast picks the final part row. If the query returns no rows, the
                        // snippet is left unchanged.
                        if (cursor.moveToLast()) {
                            String messageType = cursor.getString(cursor.getColumnIndexOrThrow("ct"));
                            String str = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                            String body2;
                            // A text/plain part with a non-null _data column is read from its
                            // stored stream. A text/plain part without one takes its text from the
                            // inline text column.
                            if (Intrinsics.areEqual(messageType, "text/plain")) {
                                if (str != null) {
                                String partId = cursor.getString(cursor.getColumnIndexOrThrow("_id"));

                                body2 = readPartText(partId);

                                } else {
                                    body2 = cursor.getString(cursor.getColumnIndexOrThrow("text"));
                                }
                            } else if (Intrinsics.areEqual(messageType, "text/x-vCard")) {
                                body2 = "Contact card";
                            } else {
                                // Matching is done by content-type prefix in a fixed order, so the
                                // first match decides the label; for example, "image/jpeg" gives
                                // "Photo". Types that match none of the checks fall back to the
                                // message body.
                                boolean startsWithImage = StringUtils.startsWith(messageType, "image");

                                if (startsWithImage) {
                                    body2 = "Photo";
                                } else {
                                    boolean startsWithVideo = StringUtils.startsWith(messageType, "video");

                                    if (startsWithVideo) {
                                        body2 = "Video";
                                    } else {
                                        boolean startsWithAudio = StringUtils.startsWith(messageType, "audio");

                                        if (startsWithAudio) {
                                            body2 = "Audio clip";
                                        } else {
                                            boolean startsWithText = StringUtils.startsWith(messageType, "application/text");

                                            if (startsWithText) {
                                                String textPartId = cursor.getString(cursor.getColumnIndexOrThrow("_id"));

                                                body2 = readPartText(textPartId);

                                            } else {
                                                boolean startsWithPdf = StringUtils.startsWith(messageType, "application/pdf");

                                                if (startsWithPdf) {
                                                    body2 = "Pdf";
                                                } else {
                                                    boolean startsWithDoc = StringUtils.startsWith(messageType, "application/msword");
                                                    if (!startsWithDoc) {
                                                        startsWithDoc = StringUtils.startsWith(messageType, "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
                                                    }

                                                    if (startsWithDoc) {
                                                        body2 = "Doc";
                                                    } else {
                                                        boolean startsWithPpt = StringUtils.startsWith(messageType, "application/vnd.ms-powerpoint");
                                                        if (!startsWithPpt) {
                                                            startsWithPpt = StringUtils.startsWith(messageType, "application/vnd.openxmlformats-officedocument.presentationml.presentation");
                                                        }

                                                        if (startsWithPpt) {
                                                            body2 = "Presentation";
                                                        } else {
                                                            boolean startsWithXls = StringUtils.startsWith(messageType, "application/vnd.ms-excel");
                                                            if (!startsWithXls) {
                                                                startsWithXls = StringUtils.startsWith(messageType, "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
                                                            }

                                                            if (startsWithXls) {
                                                                body2 = "Sheet";
                                                            } else if (Intrinsics.areEqual(messageType, "binary/octet-stream")) {
                                                                body2 = "APK";
                                                            } else if (Intrinsics.areEqual(messageType, "application/html")) {
                                                                body2 = "HTML";
                                                            } else {
                                                                body2 = messageParams.getBody();
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // Reached only when a last part exists; the chosen label or text
                            // replaces the conversation snippet.
                            conversation2.setSnippet(body2);
                        }
                        cursor.close();
                    }
                } catch (Exception e) {
                    // A failed part query only prints the exception message, so the snippet is
                    // left as it was and the conversation is still saved below.
                    String errorMessage = e.getMessage();
                    System.out.print(errorMessage);
                }
            } else {
                conversation2.setSnippet(messageParams.getBody());
            }

            // Runs before the date, last message and unread flag are updated on the conversation.
            AppUtils.invokeOrNull(true, new ActionFunction(28, messageParams, conversation2));
            conversation2.setDate(messageParams.getDate());
            conversation2.setLastMessage(messageParams);
            Long l1 = ((ActiveConversationManagerImpl) activeConversationManager).getActiveThreadId();
            long l2 = messageParams.getThreadId();

            // The conversation is flagged unread unless its thread is open, matching how read and
            // seen were set on the message.
            conversation2.setUnread((l1 == null || l1.longValue() != l2) ? true : false);
            convRepo.saveConversation(conversation2);

            // A blocked message that was not dropped is still stored and its conversation saved;
            // only the notification, widget refresh and conversation refresh are skipped.
            if(isBlocked){
                return;
            }

            NotificationImpl notificationImpl = (NotificationImpl) notificationManager;
            // The notification is keyed by thread id; the widget refresh and the receive-side
            // conversation refresh follow it in that order.
            notificationImpl.showNotification(messageParams.getThreadId());
            ((WidgetRefresher) updateBadge).refresh();
            AppUtils.refreshReceiveConversations(conversation2);

        } else {
            // Conversations the repository does not know go to the coroutine only for the default
            // SMS app. Otherwise, this method stores the message but never saves the conversation
            // or shows a notification for it.
            NetworkChecker networkChecker = new NetworkChecker(context);

            if(networkChecker.isDefaultSmsApp()){
                // The callback carries the blocked flag, this handler and the message. The
                // coroutine runs on the app's background scope with an empty context and default
                // start, so handleIncomingSms returns without waiting for it.
                NewThreadCallback handler = new NewThreadCallback(isBlocked, this, messageParams);
                BuildersKt.launch(AppUtils.getBackgroundScope(), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SmsCoroutine(this, messageParams.getThreadId(), messageParams, handler, null));
            }
        }
    }

    /**
     * Reads an MMS part's stored content as UTF-8 through the content resolver and returns it as
     * one string. Lines are appended without their line breaks, so "a\nb" becomes "ab". A null
     * stream gives "". partId must be non-null, since the concat below would throw outside the
     * IOException handler.
     */
    public final String readPartText(String partId) {
        InputStream is = null;
        StringBuilder sb = new StringBuilder();
        try {
            Uri uri = Uri.parse("content://mms/part/".concat(partId));
            is = context.getContentResolver().openInputStream(uri);
            if (is != null) {
                InputStreamReader isr = new InputStreamReader(is, "UTF-8");
                BufferedReader reader = new BufferedReader(isr);
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
            }
        } catch (IOException e) {
            // the text read so far is returned
        } finally {
            // The stream is closed in finally on every path, and any error while closing is
            // ignored so the collected text is still returned.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
        return sb.toString();
    }


}
