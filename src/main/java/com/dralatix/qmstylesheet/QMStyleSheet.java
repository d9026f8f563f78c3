package com.dralatix.qmstylesheet;

/**
 * The event's style sheet. This app styles with its theme, so it holds nothing yet.
 */
public class QMStyleSheet {
}
