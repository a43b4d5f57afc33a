// Stand-in for the Unity game engine's player: the game that hosts this library is not here.
// It prints each message sent to the game and keeps it.
package com.unity3d.player

object UnityPlayer {
    val messages: MutableList<Triple<String, String, String>> = java.util.Collections.synchronizedList(mutableListOf())

    @JvmStatic
    fun UnitySendMessage(gameObject: String, methodName: String, message: String) {
        // Printed and kept; no game object receives it.
        println("Unity <- $gameObject.$methodName($message)")
        messages.add(Triple(gameObject, methodName, message))
    }
}
