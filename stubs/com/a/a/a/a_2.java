// Stand-in for a crash-reporting SDK, which is not served here: its second kit.
package com.a.a.a;

public class a_2 {
}
