/*
 * Declares an empty class with no members, properties or methods.
 */
package cn.torlafen.ts.Service

class dd
