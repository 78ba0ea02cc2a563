/*
 * Gives access to the default EventBus singleton, fetched again on each read.
 */
package cn.torlafen.ts.Utils.event

import org.greenrobot.eventbus.EventBus

object Event {
    val instance: EventBus
        get() = EventBus.getDefault()
}
