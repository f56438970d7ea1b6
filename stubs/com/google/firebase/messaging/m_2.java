// Stand-in for an obfuscated internal of Firebase Cloud Messaging (stand-in build): a delivered-message task (outside SDK not served; called members only).
package com.google.firebase.messaging;

public class m_2 {
}
