package com.dralatix.qmstylesheet;

/** Empty: the app styles with its theme. */
public class QMStyleSheet {
}
