// Stand-in for RongCloud IM SDK 2.x (io.rong.imkit.emoticon.IEmoticonTab). The SDK is not served
// by any registry and its IM cloud needs the vendor's app key and servers, so a local in-process
// stand-in is used. A tab of the emoticon board; the code only passes lists of them along, so it
// declares no members, and the stand-in's input bar has no emoticon board.
package io.rong.imkit.emoticon;

public interface IEmoticonTab {
}
