// Stand-in for AgentWeb's AgentWeb (library not served here): the app only passes it around as a type; it holds nothing.
package com.just.agentweb;

public class AgentWeb {
}
