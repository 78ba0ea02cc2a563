/*
 * Bus payload that holds an event code with optional text, two integers and an object.
 */
package cn.torlafen.ts.Utils.event

class EventMessage  @JvmOverloads constructor(var code: EventCode, var msg: String = "", var arg1: Int = 0, var arg2: Int = 0, var obj: Any? = null)
