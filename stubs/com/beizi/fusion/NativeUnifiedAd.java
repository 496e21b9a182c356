// Stand-in for com.beizi.fusion.NativeUnifiedAd (BeiZi/Adhub ad SDK self-render ad): only named as a key class.
package com.beizi.fusion;

public class NativeUnifiedAd {
}
