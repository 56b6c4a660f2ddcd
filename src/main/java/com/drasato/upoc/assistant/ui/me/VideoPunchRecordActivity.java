/*
 * Records a voice clip to a Speex file and hands its path and length back to the calling screen.
 * Tapping the start layout builds a file name and starts SpeexTool. It also starts a once-a-second
 * runnable on the shared handler and shows the animated DiffuseView. Stopping, whether by tapping
 * the view, cancelling, pressing back, hitting the time limit or destroying the activity, ends the
 * recording, the animation and the timer, and shows the send button.
 */
package com.drasato.upoc.assistant.ui.me;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.gauss.recorder.AudioFileFunc;
import com.gauss.writer.speex.SpeexTool;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.utils.UserUtil;
import com.drasato.upoc.assistant.views.DiffuseView;

public class VideoPunchRecordActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Set by readyStartRecord; stays null if send or cancel-confirm is reached before any
	 * recording started.
	 */
	private String tempPathSpx;
	private String tempPathWav;

	private TextView tv_title,tv_time,tv_send,tv_cancle;
	private FrameLayout lay_start;

	private Handler handler = new Handler();
	private Runnable runnable;
	/**
	 * Seconds counted by the timer; it is returned as recordTime and is never reset within one
	 * activity instance.
	 */
	private int Count;
	private DiffuseView mDiffuseView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_punch_rocord_part);
		setScorl2back(false);

		initViews();
	}

	/**
	 * 初始化控件并设置监听事件
	 */
	private void initViews(){
		mDiffuseView = (DiffuseView) findViewById(R.id.punch_view_record_diffuseView);
		lay_start = (FrameLayout) findViewById(R.id.punch_record_lay_contral);
		tv_time= (TextView) findViewById(R.id.punch_tx_prompt);
		tv_title= (TextView) findViewById(R.id.punch_tx_title);
		tv_send = (TextView) findViewById(R.id.punch_tx_record_send);
		tv_cancle = (TextView) findViewById(R.id.punch_tx_record_cancle);

		mDiffuseView.setOnClickListener(this);
		lay_start.setOnClickListener(this);
		tv_cancle.setOnClickListener(this);
		tv_send.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.punch_record_lay_contral:
				readyStartRecord();
				break;

			case R.id.punch_view_record_diffuseView:
				toStopRecord();
				break;

			case R.id.punch_tx_record_send:
				sendToAudio();
				break;

			// Recording is stopped before the dialog opens, so choosing to continue only dismisses
			// the dialog.
			case R.id.punch_tx_record_cancle:
				toStopRecord();
				showAudioCncleAlert();
				break;
		}
	}

	/**
	 * 点击发送按钮之后，将录制完成的音频存放路径放回上一个页面
	 */
	private void sendToAudio(){
		Intent intent = new Intent();
		intent.putExtra("recordPath",tempPathSpx);
		intent.putExtra("recordTime",Count);
		// The caller reads result code 201 along with the extras recordPath and recordTime.
		setResult(201,intent);
		finish();
	}


	/**
	 * 准备开始录制
	 */
	private void readyStartRecord(){
		// The millisecond timestamp plus the user id give one base name shared by the .spx and
		// .wav paths.
		String fileName = System.currentTimeMillis()+"_"+UserUtil.getLoginUser().getUserId();
		tempPathSpx = AudioFileFunc.getFilePathByName(fileName+".spx");
		tempPathWav = AudioFileFunc.getFilePathByName(fileName+".wav");

		startRecord(tempPathSpx);
		updateAudioTime();

		tv_title.setText("正在录音，点击停止录制");
		tv_time.setTextColor(Color.parseColor("#616161"));
		lay_start.setVisibility(View.GONE);
		mDiffuseView.setVisibility(View.VISIBLE);
		mDiffuseView.start();
	}

	private void startRecord(String path){
		SpeexTool.start(path);
	}

	/**
	 * 停止录制
	 */
	private void toStopRecord() {
		// The isDiffuse guard lets cancel, back and onDestroy all call this freely; recording is
		// only stopped once, while the animation is running.
		if (mDiffuseView.isDiffuse()) {
			mDiffuseView.setVisibility(View.GONE);
			tv_send.setVisibility(View.VISIBLE);
			mDiffuseView.stop();
			handler.removeCallbacks(runnable);
			SpeexTool.stop();
		}
	}

	private AlertView alertView;
	private void showAudioCncleAlert(){
		alertView = new AlertView("取消当前的语音录制吗", null, "取消录制", null, new String[]{"继续录制"}, context, AlertView.Style.Alert, new OnItemClickListener(){
			@Override
			public void onItemClick(Object o,int position){
				// Position -1 is handled as confirming the cancel: SpeexTool.stop(true, path) runs
				// on the current file and the page closes.
				if(position == -1){
					SpeexTool.stop(true,tempPathSpx);
					finish();
				}else{
					alertView.dismiss();
				}
			}
		});
		alertView.setCancelable(false).show();
	}

	/**
	 * 更新已录制音频的时间
	 */
	private void updateAudioTime() {
		runnable = new Runnable() {
			@Override
			public void run() {
				Count++;
				String times = showTimeCount(Count);
				tv_time.setText(times);
				// This caps recording at 300 ticks, about five minutes. The tick that reaches 300
				// stops recording itself instead of posting again.
				if (Count < 300) {
					handler.postDelayed(this, 1000);
				} else {
					SpeexTool.stop();
					mDiffuseView.stop();
					mDiffuseView.setVisibility(View.GONE);
					tv_send.setVisibility(View.VISIBLE);
					handler.removeCallbacks(runnable);
				}
			}
		};
		// The first tick runs at once, so Count is already 1 and the label reads 00'01'' when
		// recording begins.
		runnable.run();
	}

	/**
	 * 将秒数格式化为 分'秒'' 的形式
	 */
	public String showTimeCount(int time) {
		// Worked example: 125 gives 2 minutes and 5 seconds, formatted as 02'05''. Minutes wrap at
		// 60, so hours are never shown.
		int minuec = time / 60;
		int hourc = minuec / 60;
		int secc = time % 60;
		return String.format("%02d'%02d''", Integer.valueOf(minuec % 60), Integer.valueOf(secc));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the cancel dialog is up, every key is swallowed, so back cannot stack a second
		// dialog.
		if(alertView != null && alertView.isShowing()){
			return true;
		}
		if(keyCode != KeyEvent.KEYCODE_BACK){
			return super.onKeyDown(keyCode, event);
		}
		// Back is consumed here, so it never closes the page directly.
		toStopRecord();
		showAudioCncleAlert();
		return true;
	}

	@Override
	protected void onDestroy() {
		// This stops the timer before teardown, so a pending runnable cannot touch views after the
		// activity is destroyed.
		toStopRecord();
		super.onDestroy();
	}


}
