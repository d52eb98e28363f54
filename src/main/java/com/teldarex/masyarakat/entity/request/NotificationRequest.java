package com.teldarex.masyarakat.entity.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.teldarex.masyarakat.entity.content.NotificationContent;

import java.util.List;

public class NotificationRequest {
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("notification_content")
    @Expose
    private List<NotificationContent> notificationContent = null;

    public Boolean getSuccess() {
        return success;
    }

    public List<NotificationContent> getNotificationContent() {
        return notificationContent;
    }
}
