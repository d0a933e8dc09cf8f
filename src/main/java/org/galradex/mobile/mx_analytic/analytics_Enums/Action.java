package org.galradex.mobile.mx_analytic.analytics_Enums;

/**
 * What the user did; sent by name with each analytics row.
 */
public enum Action {
    AppOpen, SignIn, SignOut, Registration, OpenDashboard, PostFeedback, CourseOpen,
    DC_Open, DC_OpenTopic, DC_OpenMessage, DC_OpenCircle, DC_JoinCircle, DC_OpenNotification,
    DC_ReplyPost, DC_ReportPost, DC_SharePost, DC_LikePost, AppClose
}
