/*
 * Holds several zero-argument callbacks in one class: the constructor stores three arguments and a
 * mode, and invoke() dispatches on that mode. Mode 0 finds the Java reflection type that matches a
 * classifier among a class's superclass and interfaces. Mode 1 forwards a byte stream to
 * firstArg's reader. Modes 2 and 3 build certificate lists through getCertificates(), and every
 * other mode runs a side effect through runAction() and returns Unit. Each argument's real type
 * depends on the mode, so a caller must pair the arguments exactly as that branch casts them, or a
 * ClassCastException follows.
 */
package ak;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;

import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Type;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.core.AppUtilsKt;
import app.core.OtpPatterns;
import app.home.HomeConversationAction;
import app.home.PickerResultHandler;
import notification.BackupStorage;
import notifier.NotificationImpl;
import sms.app.messages.app.message.box.message.base_module.model.Conversation;
import sms.app.messages.app.message.box.message.base_module.model.Message;
import sms.app.messages.app.message.box.message.data_module.receiver.MarkReadReceiver;
import sms.app.messages.app.message.box.message.me.presenter.home.activity.HomeActivity;
import sms.app.messages.app.message.box.message.me.presenter.home.viewmodel.HomeViewModel;

// Several zero-argument lambdas share this class; mode selects which body runs.
public final class y_2 extends Lambda implements Function0 {
    /**
     * Selects the branch in invoke(), runAction() and getCertificates(); modes 0 to 6 have their
     * own cases, and every other value falls to the default ones.
     */
    public final int mode;
    /**
     * Untyped arguments whose real types are fixed by mode; all fields are final, so an instance
     * runs the same branch with the same inputs on every call.
     */
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;

    public y_2(Object firstArg, Object secondArg, Object thirdArg, int mode) {
        // Arity 0 matches Function0, since invoke takes no arguments.
        super(0);
        this.mode = mode;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    @Override
    public final Object invoke() {
        switch(this.mode){
            case 0:
                Type supertype;
                String expression;
                resolved: {
                    // The classifier comes from firstArg; only a gk.g_2 classifier for which
                    // c2_2.k returns a non-null class can be resolved, and every other case throws
                    // below.
                    gk.j_2 classifier = ((wl.e0_2)this.firstArg).J0().a();
                    if (classifier instanceof gk.g_2) {
                        Class javaClass = c2_2.k((gk.g_2)classifier);
                        if (javaClass != null) {
                            // The direct superclass is tried first; getGenericSuperclass() keeps
                            // the type arguments that getSuperclass() drops.
                            if (Intrinsics.areEqual(((c0_2)this.thirdArg).f().getSuperclass(), javaClass)) {
                                supertype = ((c0_2)this.thirdArg).f().getGenericSuperclass();
                                expression = "{\n                      \u2026ass\n                    }";
                            } else {
                                Class[] interfaces = ((c0_2)this.thirdArg).f().getInterfaces();
                                Intrinsics.checkNotNullExpressionValue(interfaces, "jClass.interfaces");
                                // The code treats a negative result from gj.n_2.r0 as not found.
                                // getGenericInterfaces() lists interfaces in the same order as
                                // getInterfaces(), so the index carries over: with interfaces [A,
                                // B] and javaClass B, index 1 picks the second generic interface.
                                int index = gj.n_2.r0(interfaces, javaClass);
                                if (index >= 0) {
                                    supertype = ((c0_2)this.thirdArg).f().getGenericInterfaces()[index];
                                    expression = "{\n                      \u2026ex]\n                    }";
                                } else {
                                    throw new fj.g_2("No superclass of " + this.secondArg + " in Java reflection for " + classifier, 2);
                                }
                            }
                            break resolved;
                        }

                        throw new fj.g_2("Unsupported superclass of " + this.secondArg + ": " + classifier, 2);
                    }

                    throw new fj.g_2("Supertype not a class: " + classifier, 2);
                }

                // All three failure paths throw before reaching this point, so only a resolved
                // supertype is null-checked here; the expression string is the message reported if
                // it is null.
                Intrinsics.checkNotNullExpressionValue(supertype, expression);
                return supertype;
            case 1:
                // Reads the byte stream through firstArg's b, passing a value reached from
                // thirdArg through n().c().j().
                return ((gl.c_2)this.firstArg).b((ByteArrayInputStream)this.secondArg, ((ul.s_2)this.thirdArg).n().c().j());
            case 2:
            case 3:
                return this.getCertificates();
            case 4:
            case 5:
            case 6:
                // These modes run runAction() and return Unit, since Function0 must return a
                // value.
                this.runAction();
                return Unit.INSTANCE;
            default:
                // Any mode above 6 or below 0 also goes to runAction(), whose default branch
                // handles it.
                this.runAction();
                return Unit.INSTANCE;
        }
    }
    
        /**
         * Performs the side effect for modes 4, 5 and 6 and for any other value; the switch uses
         * arrow cases, so no branch falls into the next.
         */
        public final void runAction() {
                    int mode = this.mode;
                   
                    Object firstArgs = this.firstArg;
                    Object secondArgs = this.secondArg;
                    Object thirdArgs = this.thirdArg;
                    
                    switch(mode){
                        case 4 ->{
                            // Check if the input string is a potential OTP
            Pattern otpPattern = Pattern.compile(OtpPatterns.otpRegex());
            // The message text goes through gm.r_2.P0 with a newline and a space, then through
            // gm.r_2.d1. The same steps are repeated before each text pattern below, so all three
            // text patterns see the same input.
            Matcher matcher = otpPattern.matcher(gm.r_2.d1(gm.r_2.P0((String) firstArgs, "\n", " ")).toString());
            boolean isOtp = matcher.find();

            Pattern OTPKeywordCheck = Pattern.compile(OtpPatterns.keywordRegex());
            // The keyword pattern is tested on field c of secondArgs, not on the message text, so
            // its result does not depend on firstArgs.
            Matcher matcher2 = OTPKeywordCheck.matcher((CharSequence) ((rj.y_2) secondArgs).c);
            boolean keywordOfOTP = matcher2.find();

            // Check the code and suffix patterns
            Pattern bkashcode = Pattern.compile(OtpPatterns.codeRegex());
            Matcher bkashcodeMatcher = bkashcode.matcher(gm.r_2.d1(gm.r_2.P0(((String) firstArgs), "\n", " ")).toString());
            boolean isBkashcodelastRange = bkashcodeMatcher.find();

            Pattern bkashcodesuffix = Pattern.compile(OtpPatterns.codeSuffixRegex());
            Matcher bkashcodematch = bkashcodesuffix.matcher(gm.r_2.d1(gm.r_2.P0(((String) firstArgs), "\n", " ")).toString());
            boolean isBkashattachCode = bkashcodematch.find();

            // The branches are checked in order and the first match wins, and only the first two
            // have the 800-character limit. A 900-character text that matches every pattern
            // therefore skips both and gets type 3 from the keyword, with no code extracted; if
            // nothing matches, the message is left unchanged.
            if (isOtp && ((String) firstArgs).length() <= 800) {
                // Case 1: OTP detected
                ((Message) thirdArgs).setMessageCatType(2);
                ((Message) thirdArgs).setOtpCode(OtpPatterns.extractOtpCode((String) firstArgs));
            } else if (isBkashcodelastRange && isBkashattachCode && ((String) firstArgs).length() <= 800) {
                // Case 2: code and suffix both matched
                ((Message) thirdArgs).setMessageCatType(1);
            } else if (keywordOfOTP) {
                // Case 3: keyword pattern matched
                ((Message) thirdArgs).setMessageCatType(3);
            } else {
                // None of the above conditions met
                return; // No action needed
            }
                          
                    }
                        case 5 ->{
                            // The pending broadcast result is finished before the refresh, so a
                            // failing refresh still leaves it finished; failures are printed and
                            // not rethrown.
                            try {
                                ((BroadcastReceiver.PendingResult) firstArgs).finish();
                                ((NotificationImpl)((MarkReadReceiver) secondArgs).notificationManager).refreshNotifications(((Context)thirdArgs));
                            } catch (IllegalStateException e) {
                                e.getMessage();
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        case 6 ->{
                            // Logs the delete event before any work; the loop below then walks a
                            // snapshot copy of firstArgs.
                            AppUtilsKt.logEventWithPrefix("top_menu_delete", "long_click", "home", true);
                            
                        // Get copy of selected conversations
                        ArrayList<Conversation> selectedCopy = new ArrayList<>((ArrayList<Conversation>) firstArgs);
                        
                        // Process each selected conversation
                        for (Conversation it : selectedCopy) {
                            // Cancel any associated notifications
                            BackupStorage manager = ((HomeActivity)secondArgs).adHelper;
                            // If the activity's helper field is still null, Kotlin's
                            // uninitialized-property exception naming notificationManager is
                            // thrown; notifications already cancelled for earlier conversations in
                            // the loop stay cancelled.
                            if (manager == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("notificationManager");
                                throw null;
                            }
                    
                            long id = it.getId();
                            ((NotificationImpl) manager).cancelNotification(id);
                        }
                        
                        // Start deletion process
                        HomeViewModel viewModel = ((HomeActivity)secondArgs).getViewModel();
                        // Deletion uses thirdArgs, which may be a different list from the one
                        // whose notifications were cancelled; the action receives these
                        // conversations' ids in list order, together with the value 3.
                        ArrayList<Conversation> conversations = (ArrayList<Conversation>) thirdArgs;
                        viewModel.deleteConversations(((HomeActivity)secondArgs), conversations, new HomeConversationAction(((HomeActivity)secondArgs), new ArrayList<Long>(conversations.stream().map(Conversation::getId).collect(java.util.stream.Collectors.toList())), 3));
                        }
                        default ->{
                            // Sends the device info token, passing a handler built from the
                            // activity, the JSON object and the dialog, with 0 as its last
                            // argument.
                            HomeActivity.sendDeviceInfoToken((HomeActivity)firstArgs,
                            new PickerResultHandler((HomeActivity) firstArgs, (JsonObject) secondArgs, (Dialog) thirdArgs, 0));
                        }
                    }
                   
    }

    /**
     * Returns a certificate list for mode 2, and through the default branch for any other mode;
     * invoke() only calls it for modes 2 and 3.
     */
    public final List getCertificates() {
                    int mode = this.mode;
                   
                    Object firstArgs = this.firstArg;
                    Object secondArgs = this.secondArg;
                    Object thirdArgs = this.thirdArg;
                    
        switch (mode) {
            case 2: {
                gn.c_2 cleaner = ((um.j_2) firstArgs).b();
                // With no cleaner, cleaned stays null; otherwise cleaner.a receives thirdArgs as a
                // string together with the chain.
                List cleaned = cleaner != null ? cleaner.a((String) thirdArgs, (List) secondArgs) : null;
                // Fall back to the given chain when there is no cleaner
                Iterable chain = cleaned == null ? (List) secondArgs : cleaned;
                ArrayList<X509Certificate> certificates = new ArrayList<>(gj.o_2.a0(chain));

                // Each element is cast to X509Certificate, so a chain holding another certificate
                // type throws ClassCastException; an empty chain gives an empty list.
                for (Certificate certificate : (Iterable<Certificate>) chain) {
                    certificates.add((X509Certificate) certificate);
                }

                return certificates;
            }
            default: {
                // Unlike mode 2, this branch uses the cleaner without a null check and reads its
                // string from thirdArgs through l().g().
                gn.c_2 cleaner = ((um.j_2) firstArgs).b();
                List peerCertificates = ((um.x_2) secondArgs).c();
                return cleaner.a(((um.a_2) thirdArgs).l().g(), peerCertificates);
            }
        }
    }
}
