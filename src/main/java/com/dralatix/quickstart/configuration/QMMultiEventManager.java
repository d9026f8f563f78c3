package com.dralatix.quickstart.configuration;

/**
 * Manages the events of a multi-event app. This app has one event, so it holds nothing yet.
 */
public class QMMultiEventManager {
}
