package com.dralatix.quickstart.configuration;

/** Empty: this app has one event. */
public class QMMultiEventManager {
}
