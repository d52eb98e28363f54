package com.teldarex.masyarakat.entity.content;

/**
 * A chat row as the server lists it (/api/content_unread_chat): the same fields as a stored chat.
 */
public class ChatInsertContent extends ChatContent {
}
