package com.teldarex.masyarakat.entity.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.teldarex.masyarakat.entity.content.ChatInsertContent;

import java.util.List;

public class ChatInsertRequest {
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("content")
    @Expose
    private List<ChatInsertContent> content = null;

    public Boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<ChatInsertContent> getContent() {
        return content;
    }
}
