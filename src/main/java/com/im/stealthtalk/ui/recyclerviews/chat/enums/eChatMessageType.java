/*
 * View-type codes for chat list rows. The @IntDef annotation lets lint warn when an int passed
 * where this type is expected is not one of the listed constants. Adapters return these same
 * values from getItemViewType, so each must stay distinct. The numbers do not follow declaration
 * order: the footer takes 8, which lies between the blocked and URL preview codes, and the two
 * location types jump to 100 and 101.
 */
package com.im.stealthtalk.ui.recyclerviews.chat.enums;

import androidx.annotation.IntDef;

/**
 * A new code must be added both to this list and as a constant below; a constant missing here
 * draws a lint warning wherever it is passed as this type.
 */
@IntDef({
        eChatMessageType.CHAT_TYPE_ITEM_DATE_SEPARATOR,
        eChatMessageType.CHAT_TYPE_ITEM_MESSAGE_INCOMING_TEXT,
        eChatMessageType.CHAT_TYPE_ITEM_MESSAGE_INCOMING_IMAGE,
        eChatMessageType.CHAT_TYPE_ITEM_MESSAGE_INCOMING_GIF,
        eChatMessageType.CHAT_TYPE_ITEM_MESSAGE_OUTGOING_TEXT,
        eChatMessageType.CHAT_TYPE_ITEM_MESSAGE_OUTGOING_IMAGE,
        eChatMessageType.CHAT_TYPE_ITEM_MESSAGE_OUTGOING_GIF,
        eChatMessageType.CHAT_TYPE_ITEM_MESSAGE_INCOMING_BLOCKED,
        eChatMessageType.CHAT_TYPE_ITEM_MESSAGE_OUTGOING_BLOCKED,

        eChatMessageType.CHAT_TYPE_ITEM_MESSAGE_OUTGOING_URL_PREVIEW,
        eChatMessageType.CHAT_TYPE_ITEM_MESSAGE_INCOMING_URL_PREVIEW,

        eChatMessageType.CHAT_TYPE_ITEM_FILE_INCOMING,
        eChatMessageType.CHAT_TYPE_ITEM_FILE_OUTGOING,

        eChatMessageType.CHAT_TYPE_ITEM_FILE_GIF_INCOMING,
        eChatMessageType.CHAT_TYPE_ITEM_FILE_GIF_OUTGOING,

        eChatMessageType.CHAT_TYPE_ITEM_FILE_IMAGE_INCOMING,
        eChatMessageType.CHAT_TYPE_ITEM_FILE_IMAGE_OUTGOING,

        eChatMessageType.CHAT_TYPE_ITEM_SYSTEM_NOTIFICATION,
        eChatMessageType.CHAT_TYPE_ITEM_SYSTEM_NOTIFICATION_CALL_INCOMING,
        eChatMessageType.CHAT_TYPE_ITEM_SYSTEM_NOTIFICATION_CALL_OUTGOING,

        eChatMessageType.CHAT_TYPE_FOOTER,

        eChatMessageType.CHAT_TYPE_ITEM_LOCATION_INCOMING,
        eChatMessageType.CHAT_TYPE_ITEM_LOCATION_OUTGOING
})
public @interface eChatMessageType {
    int CHAT_TYPE_ITEM_DATE_SEPARATOR = 1;
    int CHAT_TYPE_ITEM_MESSAGE_INCOMING_TEXT = 2;
    int CHAT_TYPE_ITEM_MESSAGE_INCOMING_IMAGE = 3;
    int CHAT_TYPE_ITEM_MESSAGE_OUTGOING_TEXT = 4;
    int CHAT_TYPE_ITEM_MESSAGE_OUTGOING_IMAGE = 5;
    int CHAT_TYPE_ITEM_MESSAGE_INCOMING_BLOCKED = 6;
    int CHAT_TYPE_ITEM_MESSAGE_OUTGOING_BLOCKED = 7;

    int CHAT_TYPE_ITEM_MESSAGE_OUTGOING_URL_PREVIEW = 9;
    int CHAT_TYPE_ITEM_MESSAGE_INCOMING_URL_PREVIEW = 10;

    int CHAT_TYPE_ITEM_FILE_INCOMING = 12;
    // Incoming and outgoing pairs do not share one order. Here outgoing gets the lower number, as
    // it does for URL previews, file GIFs and file images, while the text and image message pairs
    // give incoming the lower number.
    int CHAT_TYPE_ITEM_FILE_OUTGOING = 11;

    int CHAT_TYPE_ITEM_MESSAGE_INCOMING_GIF = 13;
    int CHAT_TYPE_ITEM_MESSAGE_OUTGOING_GIF = 14;

    int CHAT_TYPE_ITEM_FILE_GIF_OUTGOING = 15;
    int CHAT_TYPE_ITEM_FILE_GIF_INCOMING = 16;

    int CHAT_TYPE_ITEM_FILE_IMAGE_OUTGOING = 17;
    int CHAT_TYPE_ITEM_FILE_IMAGE_INCOMING = 18;

    int CHAT_TYPE_ITEM_SYSTEM_NOTIFICATION = 19;
    int CHAT_TYPE_ITEM_SYSTEM_NOTIFICATION_CALL_INCOMING = 20;
    int CHAT_TYPE_ITEM_SYSTEM_NOTIFICATION_CALL_OUTGOING = 21;

    // eChatRecyclerAdapter returns this code for its extra last row.
    int CHAT_TYPE_FOOTER = 8;

    // Kept apart from the 1 to 21 range; no code between 22 and 99 is used.
    int CHAT_TYPE_ITEM_LOCATION_INCOMING = 100;
    int CHAT_TYPE_ITEM_LOCATION_OUTGOING = 101;
}
