package com.game.BallBlast;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.view.View;

import com.game.dqpmhcr.cn.huawei.StringFog;

public class BackgroundMusic {
    private static final String TAG = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static BackgroundMusic backgroundMusic = null;

    private Context mContext;
    private MediaPlayer mBackgroundMediaPlayer;
    private boolean mIsPaused;
    private float mLeftVolume;
    private float mRightVolume;
    private String mCurrentPath;
    private boolean mHasBGM;

    private BackgroundMusic(Context context) {
        mIsPaused = true;
        mHasBGM = true;
        mContext = context;
        initData();
    }


    private MediaPlayer createMediaplayerFromAssets(String path) {
        MediaPlayer mediaPlayer = null;
        try {
            String[] fileList = mContext.getAssets().list("");
            boolean found = false;
            for (String file : fileList) {
                if (file.equals(path)) {
                    found = true;
                    break;
                }
            }
            if (!found) {

                return null;
            }
            AssetFileDescriptor assetFileDescritor = this.mContext.getAssets().openFd(path);
            MediaPlayer newPlayer = new MediaPlayer();
            newPlayer.setDataSource(assetFileDescritor.getFileDescriptor(), assetFileDescritor.getStartOffset(), assetFileDescritor.getLength());
            assetFileDescritor.close();
            newPlayer.prepare();
            newPlayer.setVolume(mLeftVolume, mRightVolume);
            return newPlayer;
        } catch (Exception e) {

            StringFog.decrypt(new byte[]{}, new byte[]{});
            e.getMessage();
        }
        return mediaPlayer;
    }

    public static BackgroundMusic getInstance(Context context) {
        if (backgroundMusic == null) {
            backgroundMusic = new BackgroundMusic(context);
        }

        return backgroundMusic;
    }

    private void initData() {

        mLeftVolume = 0.5f;
        mRightVolume = 0.5f;
        mBackgroundMediaPlayer = null;
        mIsPaused = false;
        mCurrentPath = StringFog.decrypt(new byte[]{}, new byte[]{});
        mHasBGM = true;
    }

    private static boolean isViewVisible(View view) {
        return view.getParent() != null;
    }

    public void end() {

        if (this.mBackgroundMediaPlayer != null) {
            this.mBackgroundMediaPlayer.release();

        }
        initData();

    }

    public float getBackgroundVolume() {
        if (this.mBackgroundMediaPlayer != null) {
            return (this.mLeftVolume + this.mRightVolume) / 2.0f;
        }
        return 0.0f;
    }

    public boolean isBackgroundMusicPlaying() {
        if (this.mBackgroundMediaPlayer == null) {
            return false;
        } else {
            return this.mBackgroundMediaPlayer.isPlaying();
        }
    }

    public boolean isPaused() {

        return this.mIsPaused;
    }

    public void pauseBackgroundMusic() {
        if (this.mBackgroundMediaPlayer != null && this.mBackgroundMediaPlayer.isPlaying()) {
            this.mBackgroundMediaPlayer.pause();
            this.mIsPaused = true;
        }
    }

    public void play() {
        playBackgroundMusic(StringFog.decrypt(new byte[]{}, new byte[]{}), true);

    }

    public void playBackgroundMusic(String path, boolean isLoop) {
        if (path == null) {
            path = this.mCurrentPath;
        }


        if (this.mCurrentPath == null || this.mBackgroundMediaPlayer == null) {
            this.mBackgroundMediaPlayer = createMediaplayerFromAssets(path);
            this.mCurrentPath = path;
        } else if (!this.mCurrentPath.equals(path)) {
            this.mBackgroundMediaPlayer.release();
            this.mBackgroundMediaPlayer = createMediaplayerFromAssets(path);
            this.mCurrentPath = path;
        }
        if (this.mBackgroundMediaPlayer == null) {
            this.mHasBGM = false;
            StringFog.decrypt(new byte[]{}, new byte[]{});
            return;
        }
        this.mBackgroundMediaPlayer.stop();
        this.mBackgroundMediaPlayer.setLooping(isLoop);
        try {
            this.mBackgroundMediaPlayer.prepare();
            this.mBackgroundMediaPlayer.seekTo(0);
            this.mBackgroundMediaPlayer.start();
            this.mIsPaused = false;
        } catch (Exception e) {
            StringFog.decrypt(new byte[]{}, new byte[]{});

        }
    }

    public void resumeBackgroundMusic() {

        if (this.mBackgroundMediaPlayer != null) {

            if (this.mIsPaused) {

                this.mBackgroundMediaPlayer.start();

                this.mIsPaused = false;
            }
        }
    }


    public void rewindBackgroundMusic() {
        if (this.mBackgroundMediaPlayer != null) {
            if (this.mIsPaused) {
                this.mBackgroundMediaPlayer.stop();
                try {
                    this.mBackgroundMediaPlayer.prepare();
                    this.mBackgroundMediaPlayer.seekTo(0);
                    this.mBackgroundMediaPlayer.start();
                    this.mIsPaused = false;
                } catch (Exception e) {
                    StringFog.decrypt(new byte[]{}, new byte[]{});
                }
            }
        }
    }

    public void setBackgroundVolume(float volume) {

        this.mLeftVolume = volume;
        this.mRightVolume = volume;
        if (this.mBackgroundMediaPlayer != null) {

            this.mBackgroundMediaPlayer.setVolume(volume, volume);
        }
    }

    public void stopBackgroundMusic() {
        if (this.mBackgroundMediaPlayer != null) {
            this.mBackgroundMediaPlayer.stop();
            this.mIsPaused = true;
        }
    }


}
