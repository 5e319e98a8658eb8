package com.appsflyer;

/** A reported server event as the analytics listener receives it; {@link ReportEvent} is the one it is given. */
public class ServerEvent {
}
