// Stand-in for the DanmakuFlameMaster library (master.flame.danmaku): only the members the app
// calls; danmakus are kept in a list and nothing is drawn.
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {
}
