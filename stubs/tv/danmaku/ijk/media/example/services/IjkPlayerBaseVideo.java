// Stand-in for the ijkplayer example's base class of objects that own the players a
// MediaPlayerService keeps alive between screens.
package tv.danmaku.ijk.media.example.services;

public class IjkPlayerBaseVideo {
}
