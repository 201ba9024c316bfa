/*
 * Lets the user pick a time window for history playback, either as a preset (today so far,
 * yesterday, the day before yesterday) or as a custom start and end, and stores it in the static
 * User.historyStartTime, historyEndTime and historyPlayMode fields before finishing. OK runs
 * checkData first and then maps the checked radio button to a pair of millisecond times; Cancel
 * finishes without touching User. Custom times are entered through a chained pair of dialogs:
 * getDate records the target view in txtSelected, onDateSet keeps the chosen date in
 * tmpDateString, and onTimeSet joins it with the chosen time and writes the text into that view.
 */
package com.obnenia.weidai;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import com.telmenia.util.DateUtility;

import java.util.Calendar;

public class HistorySettingActivity extends Activity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener,
		DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

	private RadioGroup rdgSetting;
	
	private TextView txtStart;
	private TextView txtEnd;
	/**
	 * The start or end view that the open date and time dialogs will fill; set by getDate and read
	 * by onTimeSet.
	 */
	private TextView txtSelected;
	/**
	 * Date part built in getDate and replaced in onDateSet; onTimeSet joins it with tmpTimeString.
	 */
	private String tmpDateString;
	private String tmpTimeString;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history_setting); 
        setTitle("请设置时间段");
        
        Button btnOk = (Button)findViewById(R.id.btnOk);
        btnOk.setOnClickListener(this);
        Button btnCancel = (Button)findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(this);
        
        rdgSetting = (RadioGroup)findViewById(R.id.rdgHistorySetting);
        rdgSetting.setOnCheckedChangeListener(this);
        
        txtStart = (TextView)findViewById(R.id.date_time_picker_start);
        txtStart.setOnClickListener(this);
        txtEnd = (TextView)findViewById(R.id.date_time_picker_end);
        txtEnd.setOnClickListener(this);
    }
    
    public void onClick(View v) {    
        // OK and Cancel both finish with result code 1, so the caller tells them apart only by the
        // "result" extra: 1 after a saved range, 0 after Cancel.
        if (v.getId() == R.id.btnOk) {
        	// When validation fails, the activity stays open and showAlert reports the error.
        	if (checkData() == true) {
	        	int id = rdgSetting.getCheckedRadioButtonId();
	        	
	        	// The last-day and today choices both store today's start up to the current
	        	// moment; only historyPlayMode differs between them.
	        	if (id == R.id.rdLastDay) {
                    User.historyStartTime = DateUtility.getTodayStart();
                    User.historyEndTime = System.currentTimeMillis();
	        		User.historyPlayMode = R.id.rdLastDay;
	        	} else if (id == R.id.rdToday) {
                    User.historyStartTime = DateUtility.getTodayStart();
                    User.historyEndTime = System.currentTimeMillis();
                    User.historyPlayMode = R.id.rdToday;
	        	} else if (id == R.id.rdYesterday) {
	        		// The argument counts days back from today, so 1 gives yesterday's start and 2
	        		// the day before; each preset ends where the next newer day starts.
	        		User.historyStartTime = DateUtility.getDayStart(1);
	        		User.historyEndTime = DateUtility.getTodayStart();
                    User.historyPlayMode = R.id.rdYesterday;
	        	} else if (id == R.id.rdBeforeYesterday) {
	        		User.historyStartTime = DateUtility.getDayStart(2);
	        		User.historyEndTime = DateUtility.getDayStart(1);
                    User.historyPlayMode = R.id.rdBeforeYesterday;
	        	} else if (id == R.id.rdCustom) {
                    // Parses back the same text that onTimeSet wrote, so the format written there
                    // must match what toLongDateTime reads.
                    User.historyStartTime = DateUtility.toLongDateTime(txtStart.getText().toString());
                    User.historyEndTime = DateUtility.toLongDateTime(txtEnd.getText().toString());
                    User.historyPlayMode = R.id.rdCustom;
	        	}
	        	
	            Intent data = new Intent();
	            data.putExtra("result", 1);
	            this.setResult(1, data);
	            this.finish();
        	}
        } else if (v.getId() == R.id.btnCancel) {
            Intent data = new Intent();
            data.putExtra("result", 0);
            this.setResult(1, data);
            this.finish();
        } else if (v.getId() == R.id.date_time_picker_start) {
        	getDate(txtStart);
        } else if (v.getId() == R.id.date_time_picker_end) {
        	getDate(txtEnd);
        }
    }
    
    private boolean checkData() {
    	// Only the custom choice is checked; the presets always pass.
    	if (rdgSetting.getCheckedRadioButtonId() == R.id.rdCustom) {
    		String start = txtStart.getText().toString();
    		String end = txtEnd.getText().toString();
    		if (start.length() == 0) {
    			showAlert("请设置开始时间");
    			return false;
    		} else if (end.length() == 0) {
    			showAlert("请设置结束时间");
    			return false;
    		} else if (start.compareTo(end) >= 0) {
    			showAlert("结束时间必须大于开始时间");
    			return false;
    		}
    	}
    	
    	return true;
    }
    
    /**
      * show alertDialog,display error information
      *
      */
  	private void showAlert(String errMsg) {
     	AlertDialog.Builder ad = new AlertDialog.Builder(this);
        ad.setTitle("错误提示");
        ad.setMessage(errMsg);
        ad.setPositiveButton(R.string.btnOk, new DialogInterface.OnClickListener() {
        	public void onClick(DialogInterface dialog, int i) {
        		dialog.dismiss();
        		return;
        	}
        });
        ad.show();
    }
  	    
    private void getDate(TextView txtView) {
    	// Stored first because the dialog callbacks write into whichever view txtSelected holds.
    	txtSelected = txtView;
    	String tmpStr = txtSelected.getText().toString();
    	Calendar cal = Calendar.getInstance();
    	
    	// An empty view leaves the calendar at the current time, so both pickers open at now;
    	// otherwise they open at the time already shown.
    	if (tmpStr.length() > 0) {
    		cal.setTimeInMillis(DateUtility.toLongDateTime(tmpStr));
    	}
    	// The date the picker opens at, kept when the date dialog is cancelled.
    	tmpDateString = DateUtility.formatDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
    	
    	// The time dialog is shown first and the date dialog after it, so the date dialog sits on
    	// top and the user sets the date and then the time.
    	Dialog timeDialog = new TimePickerDialog(HistorySettingActivity.this, this,
    			cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), true);
    	timeDialog.setTitle("请选择时间");
    	timeDialog.show();
    	
    	Dialog dateDialog = new DatePickerDialog(HistorySettingActivity.this, this,
    			cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
    	dateDialog.setTitle("请选择日期");
    	dateDialog.show();
    }

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Guards against a call that comes before onCreate has looked up the start view; the end
		// view is assigned right after it.
		if (txtStart != null) {
			if (checkedId == R.id.rdCustom) {
				txtStart.setVisibility(View.VISIBLE);
				txtEnd.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE hides the pickers but keeps their layout space.
				txtStart.setVisibility(View.INVISIBLE);
				txtEnd.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		if (txtSelected != null) {
			// Only remembers the date; nothing is shown until onTimeSet. monthOfYear is
			// zero-based, so March arrives as 2 and is formatted as 3.
			tmpDateString = DateUtility.formatDate(year, monthOfYear + 1, dayOfMonth);			
		}
	}	
	
	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		tmpTimeString =  DateUtility.formatTime(hourOfDay, minute);
		// Writes into the view that getDate stored, the only step that changes its visible text.
		txtSelected.setText(tmpDateString + " " + tmpTimeString);	
	}
}
