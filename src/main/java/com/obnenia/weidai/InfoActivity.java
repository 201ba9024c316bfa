/*
 * Shows one device's details: a photo, a title with the device name, and a six-row list of name,
 * plate, SIM number, IMEI, opening date and address. onCreate starts an image download and a
 * GetDevInfoThread; that thread fetches the tracking JSON and posts it to mHandler as
 * ID_UPDATE_INFO, so parsing and list building run on the main thread. parseDevInfo fills the
 * fields, builds the list, and when coordinates are present starts a ParseLocationTask whose reply
 * comes back as PARSE_LOCATION and replaces the address row. A long press on the photo opens
 * PhotoActivity for a result; onActivityResult saves the returned bitmap to storage and passes its
 * path on to PhotoActivity.
 */
package com.obnenia.weidai;

import Information_Application.Network_Url;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obnenia.weidai.common.Settings;
import com.telmenia.util.NetUtil;
import com.telmenia.util.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class InfoActivity extends Activity {
	/**
	 * Values of Message.what that mHandler dispatches on.
	 */
	private final int ID_UPDATE_INFO = 1;
	private final int PARSE_LOCATION = 2;
	
	private ArrayAdapter <String> adapter;
	private List<String> list;
	private String path = null;
	private File tempFile = null;
	private ImageDownloader mDownloader = null;
	
	private String imei = "";
	private String licensePlate = "";
	private String address = "";
	private String name = "";
	private String simPhone = "";
	private String openingDate = "";
    private ProgressDialog progressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE); 
		setContentView(R.layout.activity_info);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.car);
		
		Button back = (Button)findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}			
		});		
		
		Button monitor = (Button)findViewById(R.id.monitor);
		monitor.setVisibility(View.INVISIBLE);		
		
		final ImageView carPic = (ImageView)findViewById(R.id.carPic);
		// The small picture is shown in place; a plain click opens the full-size picture, the same
		// name without "-small".
		final String  url = Network_Url.url + "uploadPic/" + User.deviceID + "-small.png";		
		carPic.setTag(url);
		if (mDownloader == null) {
			mDownloader = new ImageDownloader();
		}
    	mDownloader.imageDownload(url, carPic, "/obnenia", this,
        	new OnImageDownload() {
    	        public void onDownloadSucc(Bitmap bitmap, String c_url, ImageView mimageView)  {
    	        	ImageView imageView = (ImageView)findViewById(R.id.carPic);
    	        	if (imageView != null) {
    	        		imageView.setImageBitmap(bitmap);
    	        		imageView.setTag(url);
    	        	}
    	        }
			}
			);
		
        carPic.setOnClickListener(
                new View.OnClickListener() {
        			public void onClick(View arg0) {
        				Intent intent = new Intent(InfoActivity.this, PhotoShowActivity.class);
        				String url = Network_Url.url + "uploadPic/" + User.deviceID + ".png";
        				intent.putExtra("imageUrl", url);
        				startActivity(intent);
        			}
                });
        
        carPic.setOnLongClickListener(
        	new View.OnLongClickListener() {
				public boolean onLongClick(View arg0) {
					Intent intent = new Intent(InfoActivity.this, PhotoActivity.class);
			        startActivityForResult(intent, 1);
					// Consumed, so the normal click does not also open the picture.
					return true;
				}
        	});
		
		showProgress("正在查询车辆信息......");		
		imei = getIntent().getStringExtra("imei");
		new GetDevInfoThread(User.user, imei).start();
	}	

	private void setAddrse(String msg) {
		address = msg;
	}
	
	private void notifyRefreshList(String value) {
		setAddrse(value);
		// Index 5 is the address row, the sixth entry added in setValueForPage; list must already
		// exist, which holds because ParseLocationTask is only started after setValueForPage.
		list.set(5, "地址:" + address);
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Created while the activity is constructed, so it is bound to the main thread's looper and
	 * lets the background threads hand results to code that touches views.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			String value = (String) msg.getData().get("msg");
			switch (msg.what) {
			case ID_UPDATE_INFO:
				try {
					parseDevInfo(value);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case PARSE_LOCATION:
				notifyRefreshList(value);
				break;
			default:
				break;
			}
		}
	};
	
	private void setValueForPage() {
		TextView car = (TextView)findViewById(R.id.car);
		car.setText(name);		
		
		ListView info = (ListView)findViewById(R.id.info);	
		list = new ArrayList<String>();
		list.add("设备名称:" + name);
		list.add("车牌号:" + licensePlate);		
		list.add("SIM卡号:" + simPhone);
		list.add("设备IMEI:" + imei);
		list.add("开通日期:" + openingDate);		
		list.add("地址:" + address);
				
		// A new list and adapter are built on every call, replacing any earlier ones.
		adapter = new ArrayAdapter<String>(this,R.layout.black_one, list);
		info.setAdapter(adapter);
		info.setCacheColorHint(0);
	}
	
	private class GetDevInfoThread extends Thread {		
		private String userName;
		private String imei;
		
		public GetDevInfoThread(String userName, String imei) {
			this.userName = userName;
			this.imei = imei;
		}
		
		@Override
		public void run() {
			String path = Network_Url.WebAPI.getUrlTrackingByDevice(imei);
			String resultData = NetUtil.getResource(path + "userName=" + userName + "&includeStaticInfo=true&mapType=baidu");
			
			// On a socket timeout the progress dialog closes and no message is posted, so the page
			// keeps its empty contents.
			if(resultData.equalsIgnoreCase(NetUtil.SOCKET_TIMEOUT)){  //Socket_Timeout_Error
				progressDialog.dismiss();
			}	else {
				progressDialog.dismiss();
				Message msg = new Message();
				Bundle data = new Bundle();
				
				data.putString("msg", resultData);
				msg.setData(data);
				msg.what = ID_UPDATE_INFO;
	            mHandler.sendMessage(msg);
			}
		}		
	}	
	
	private void parseDevInfo(String devInfo) throws Exception {		
		JSONObject obj = new JSONObject(devInfo);
		JSONArray devInfos = obj.getJSONArray("devices");
		String lat, lon;

		// Each device overwrites the same fields and rebuilds the list, so with several devices
		// the last one stays on screen, and each device with coordinates starts its own address
		// lookup.
		for(int i=0; i<devInfos.length(); i++) {

			obj = devInfos.getJSONObject(i);
			name = StringUtils.blank2Empty(obj.getString("name"));
			licensePlate = StringUtils.blank2Empty(obj.getString("licensePlate"));
			simPhone = StringUtils.blank2Empty(obj.getString("simPhone"));
			openingDate = StringUtils.blank2Empty(obj.getString("openingDate"));
			lat = StringUtils.blank2Empty(obj.getString("lat"));
			lon = StringUtils.blank2Empty(obj.getString("lon"));
			
			setValueForPage();
			
			// Both coordinates must be non-blank before parsing, so a device without a position
			// keeps the "地址:" row empty.
			if (!StringUtils.isBlank(lat) && !StringUtils.isBlank(lon)) {
				new ParseLocationTask(Double.parseDouble(lat), Double.parseDouble(lon)).start();
			}
		}
	}
	
	private class ParseLocationTask extends Thread {		
		private double lat;
		private double lon;
		
		public ParseLocationTask(double lat, double lon) {
			this.lat = lat;
			this.lon = lon;
		}
		
		public void run() {
			URL url;
			Message msg = new Message();
			Bundle data = new Bundle();
			
			try {
				// Longitude comes before latitude: lat 30.5 and lon 114.3 give
				// "?i=114.3,30.5,0&map=BAIDU".
				url = new URL(Settings.INSTANCE.getAddressUrl() + "/o.jsp?i=" + lon + "," + lat + ",0&map=BAIDU");
				try{
					HttpURLConnection urlConn = (HttpURLConnection)url.openConnection();
					InputStreamReader in = new InputStreamReader(urlConn.getInputStream());
					BufferedReader buffer = new BufferedReader(in);
					String inputLine = null;
					String resultData = "";

					// Lines are joined with no separator, since readLine strips the line breaks.
					while ((inputLine = buffer.readLine()) != null){
						resultData += inputLine;
					}

					data.putString("msg", resultData);
					in.close();
					urlConn.disconnect();
				} catch (IOException e){
					e.printStackTrace();
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}

			// The message is sent even after an exception; the bundle then has no "msg" entry and
			// handleMessage reads null for it.
			msg.setData(data);
			msg.what = PARSE_LOCATION;
			mHandler.sendMessage(msg);
		}
	}
	
	@Override
	@SuppressLint("NewApi")
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Dispatches on the result code, not the request code: 1 carries a bitmap in the "data"
		// extra and 2 means the upload failed.
		switch (resultCode) {
		case 1:
			if (data != null) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					
					Bitmap image = extras.getParcelable("data");
					// The bitmap is written twice: once to a temporary file at full quality and
					// once into DCIM/Camera under the device ID.
					saveMyBitmap(image);
					
					File storageDir = Environment.getExternalStorageDirectory();
				    File myDir = new File(storageDir, "/DCIM/Camera");
				    if (!myDir.exists()) {
						myDir.mkdirs(); 
					}
				    String filePath = storageDir.toString() + "/DCIM/Camera/" + User.deviceID + ".png";
					tempFile = new File(myDir, User.deviceID + ".png");
			
					try {
					      tempFile.createNewFile();
					      FileOutputStream os = new FileOutputStream(filePath);
						  // PNG is lossless, so the quality value 50 has no effect on the output.
						  image.compress(Bitmap.CompressFormat.PNG, 50, os);
						  os.flush();
						  os.close();
					  } catch (FileNotFoundException e) {
					      e.printStackTrace();
					      Toast.makeText(this, "找不到文件!", Toast.LENGTH_LONG).show();
					  } catch (IOException e) {
					      e.printStackTrace();
					      Toast.makeText(this, "IOE错误!", Toast.LENGTH_LONG).show();
					  }
					  
					// Reuses the returned intent, now aimed at PhotoActivity, and adds the saved
					// file's path under "getPath"; it is started without expecting a result.
					data.setClassName(getApplicationContext(), "com.obnenia.weidai.PhotoActivity");
					Bundle b = new Bundle();
					if(image!=null){
						ImageView carPic = (ImageView)findViewById(R.id.carPic);
						carPic.setImageBitmap(image);
					}     
					b.putString("getPath", tempFile.getPath()); 
		            data.putExtras(b);
		            startActivity(data);	
				}
			}						
		    break;
		case 2:
			uploadphotoDialog();	 
        break;
		}
	}
	
	private void showProgress(String msg) {
		// Indeterminate and cancelable, so a back press can close it before the device query
		// returns.
		progressDialog = ProgressDialog.show(this, "", msg, true, true);
    }
	
    private void uploadphotoDialog(){
    	AlertDialog.Builder ad = new AlertDialog.Builder(this);
	          ad.setTitle("");
	          ad.setMessage("图片上传失败，请重新上传...");
	          ad.setPositiveButton("确认", new DialogInterface.OnClickListener() {
	           public void onClick(DialogInterface dialog, int i) {
	            
	           dialog.dismiss();
	          }
	         });
	          ad.show();// 显示对话框.       
    }       
	
    public void saveMyBitmap(Bitmap bitmap) {
    	// Any earlier file is deleted, then FileOutputStream creates it afresh, so the temporary
    	// file always holds only the latest bitmap.
    	File f = new File(Environment.getExternalStorageDirectory() + "/upload_shezhi_temp.png");
		if (f.exists()) {
			f.delete();
		} else {
			try {
				f.createNewFile();
			} catch (IOException e) {
				System.out.println("在保存图片时出错："+ e.toString());
			}
		}
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		}
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
		try {
			fOut.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}	
}
