/*
 * Immutable value pairing a search query with a matching conversation and an int count. Equality
 * and hashing cover all three fields, so two results are interchangeable as keys only when query,
 * conversation and count all match.
 */
package app.search;

import kotlin.jvm.internal.Intrinsics;

import sms.app.messages.app.message.box.message.base_module.model.Conversation;

public final class SearchResult {

    private final String query;

    private final Conversation conversation;

    /**
     * Stored exactly as given; the constructor applies no range check.
     */
    private final int messages;

    /**
     * A null query or conversation is rejected here, which lets hashCode call their methods
     * without null checks.
     */
    public SearchResult(String query, Conversation conversation, int messages) {
        Intrinsics.checkNotNullParameter(query, "query");
        Intrinsics.checkNotNullParameter(conversation, "conversation");
        this.query = query;
        this.conversation = conversation;
        this.messages = messages;
    }

    public final Conversation getConversation() {
        return conversation;
    }

    public final int getMessages() {
        return messages;
    }

    public final String getQuery() {
        return query;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SearchResult)) {
            return false;
        }

        final SearchResult searchResult = (SearchResult) other;
        // Intrinsics.areEqual delegates to equals, so the query comparison is by content.
        if (!Intrinsics.areEqual(query, searchResult.query)) {
            return false;
        }

        if (!Intrinsics.areEqual(conversation, searchResult.conversation)) {
            return false;
        }

        return messages == searchResult.messages;
    }

    @Override
    public final int hashCode() {
        // For example, query hash 97, conversation hash 5 and messages 2 give (97*31+5)*31+2 =
        // 93374. Larger values wrap around in int arithmetic.
        int result = ((query.hashCode() * 31) + conversation.hashCode()) * 31 + messages;
        return result;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("SearchResult(query=");
        sb.append(query);
        sb.append(", conversation=");
        sb.append(conversation);
        sb.append(", messages=");
        sb.append(messages);
        sb.append(")");
        return sb.toString();
    }
}
