/*
 * Runs a search screen with three panels, only one shown at a time (recommended keywords, results,
 * no-result notice), plus a history list. A search can start from typing, the search button, a
 * recommendation or history tap, an intent extra, or dictation. findView uses the root view and
 * both adapters that onCreateView creates. It restores saved history and a per-city recommendation
 * cache, and refreshes the cache through the service proxy once it is older than twelve hours.
 * Service callbacks post their screen updates to mHandler. A chosen service is sent by
 * handleClickedListener to a plugin page, login or real-name verification, depending on its access
 * level.
 */
package com.zalneno.smw.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baidu.mobstat.StatService;
import com.dc.statistic.StatisticProxy;
import com.zalneno.hce.ui.load.LoadActivity;
import com.zalneno.smw.config.AppConfig;
import com.zalneno.smw.config.ServerConfig;
import com.zalneno.smw.dbadapter.AccountsDbAdapter;
import com.zalneno.smw.model.KeyWordListResponse;
import com.zalneno.smw.model.SearchResultListResponse;
import com.zalneno.smw.model.ServiceInfo;
import com.zalneno.smw.model.UserModel;
import com.zalneno.smw.proxy.ServiceProxy;
import com.zalneno.smw.ui.activity.LoginActivity;
import com.zalneno.smw.ui.activity.PluginActivity;
import com.zalneno.smw.ui.adapter.RecommandLabelAdapter;
import com.zalneno.smw.ui.adapter.SearchHistoryAdapter;
import com.zalneno.smw.ui.widget.SearchListItemView;
import com.zalneno.smw.utils.AppUtil;
import com.zalneno.smw.utils.CommonUtil;
import com.zalneno.smw.utils.DialogUtil;
import com.zalneno.smw.utils.JsonParser;
import com.zalneno.smw.utils.ResUtil;
import com.zalneno.smw.utils.SpUtils;
import com.zalneno.smw.utils.UIUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索
 */
public class SearchFragment extends BaseFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	/**
	 * Sets how findView opens in the GUIYANG city. A null value starts dictation, and the default
	 * value focuses the input and shows the keyboard. onStop sets it to null, so a view rebuilt on
	 * the same instance after a stop opens dictation instead.
	 */
	private String index = "输入框";
	/**
	 * Suffix of the preference key for cached recommendations. The key is the selected city code
	 * plus this suffix, and the save time is kept under "time_" plus that key.
	 */
	private static final String RECOMMAND_CACHE = "_recommand_service_cache";
	/**
	 * Cache age limit in milliseconds: 1000 * 3600 * 12 = 43,200,000, which is twelve hours and
	 * fits in an int.
	 */
	private static final int UPDATE_DELAY = 1000 * 3600 * 12;

	/**
	 * Message codes for mHandler. FILL_RECOMMAND carries the recommendation JSON as a String,
	 * SHOW_GROUP carries the panel index as an Integer, FILL_RESULT has no payload, and
	 * REQUEST_DONE is accepted but does nothing.
	 */
	private static final int FILL_RECOMMAND = 1;
	private static final int SHOW_GROUP = 2;
	private static final int FILL_RESULT = 3;
	private static final int REQUEST_DONE = 4;

	/**
	 * The field is static, so the voice-search flag is shared by every instance of this fragment.
	 * It is set while the speech dialog fills the box, and cleared when dictation ends.
	 */
	public static boolean isVoiceSearch = false;
	private boolean isRequestDone = true;

	View root;

	// left click
	ImageView iv_left_button;
	// search button
	ImageView iv_search;
	ImageView clear_history_bt;
	ImageView search_refresh_btn;
	private ImageView search_fragment_yuyin_image;

	EditText et_search_input;
	GridView listview_group1;		// 推荐
	ListView listview_group4;		// 历史记录
	View history_panel;		//历史panel
	View search_no_result;	// 无结果提示panel
	View ll_content_panel;	// 搜索结果panel
	/**
	 * findView fills this array in a fixed order: 0 is recommendations, 1 is results and 2 is the
	 * no-result notice. showGroup reads all three entries.
	 */
	View[] groups = new View[3];	// 3个panel的数组
	protected LinearLayout refresh_content;
	/**
	 * Index last passed to showGroup. The callbacks in getRecommend read it to decide whether to
	 * switch panels.
	 */
	int current_group;		// 显示panel的index

	RecommandLabelAdapter recommandAdapter;
	SearchHistoryAdapter historyAdapter;

	Gson gson = new Gson();

	Dialog sDialog = null;

	/**
	 * Newest-first search history, saved as JSON under history_json. findView passes it to the
	 * history adapter, and each change here is followed by notifyDataSetChanged.
	 */
	List<String> historyList = new ArrayList<>();
	/**
	 * Result lists of the last accepted search. startSearch's callback replaces both, and
	 * fillResultData reads them. Either may be null.
	 */
	List<ServiceInfo> servicelist = null;
	List<ServiceInfo> ugclist = null;
	private DisplayMetrics metrics;

	/**
	 * The obj cast in each case must match what the sender posted. getRecommend posts the JSON
	 * String and a boxed Integer panel index, and startSearch posts FILL_RESULT with no object.
	 */
	private final Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case FILL_RECOMMAND:
				fromRecommand((String) msg.obj);
				break;
			case SHOW_GROUP:
				showGroup((Integer) msg.obj);
				break;
			case FILL_RESULT:
				fillResultData();
				break;
			case REQUEST_DONE:
				break;
			default:
				break;
			}
		};
	};
	Dialog historydialog;
	/**
	 * Collects dictation text. voiceSearch creates a new buffer for each session and printResult
	 * appends to it, so the buffer is null until the first voiceSearch.
	 */
	private StringBuffer resultBuffer = null;
	private SpeechRecognizer mIat;
	private RecognizerDialog mIatDialog;
    private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {
        @Override
        public void onResult(RecognizerResult results,
                boolean isLast) {
            // A non-final result goes through printResult, which rewrites the box with all the
            // text so far. isVoiceSearch is still true here, so the text watcher starts no search
            // for each piece.
            if(!isLast) {// 这里isLast为false
                printResult(results);
            }else{// 这里isLast为true
                // Dictation is over, so typed text starts searches again.
                isVoiceSearch = false;
                String text = et_search_input.getText().toString().trim();
                if (text.trim().length()!=0) {
                    startSearch(text.trim());
                }
            }
        }
        
        @Override
        public void onError(SpeechError error) {
            // An error ends voice mode without searching, so later typing starts searches again.
            isVoiceSearch = false;
        }
    };

	// search content string
	String searchtext;

	public SearchFragment() {
	}

	/**
	 * Sets the opening mode that findView reads. Passing null makes it start dictation in the
	 * GUIYANG city.
	 */
	public SearchFragment(String index) {
		this.index = index;
	}
	
    /**
     * Binds views and restores state in this order: views, adapters, saved history, starting
     * panel, cached recommendations, an optional refresh, an intent query, the GUIYANG opening
     * mode, and last the text watcher. The watcher is added last so that the setText calls above
     * it do not start a second search.
     */
    protected void findView() {
    	ResUtil res = ResUtil.getResofR(mContext);
    	search_fragment_yuyin_image = (ImageView) root.findViewById(res.getId("search_fragment_yuyin_image"));
    	iv_left_button = (ImageView) root.findViewById(res.getId("iv_left_button"));
        iv_search = (ImageView) root.findViewById(res.getId("iv_search"));
        et_search_input = (EditText) root.findViewById(res.getId("et_search_input"));
        listview_group1 = (GridView) root.findViewById(res.getId("listview_group1"));
        listview_group4 = (ListView) root.findViewById(res.getId("listview_group4"));
        search_no_result = root.findViewById(res.getId("listview_group3"));
        history_panel =  root.findViewById(res.getId("history_panel"));
        
        search_refresh_btn = (ImageView) root.findViewById(res.getId("search_refresh_btn"));
        ll_content_panel = root.findViewById(res.getId("ll_content_panel"));

        clear_history_bt = (ImageView) root.findViewById(res.getId("clear_history_bt"));

        // This assignment sets the panel numbers that showGroup and the getRecommend callbacks
        // use.
        groups[0] = root.findViewById(res.getId("ll_group1"));
        groups[1] = ll_content_panel;
        groups[2] = search_no_result;
        
        // A missing panel is only logged here.
        for (int i = 0; i < 3; i++) {
        	if (groups[i] == null) {
        		Log.d("Picker", "groups[" + i + "] is null");
        	}
        }

        listview_group1.setAdapter(recommandAdapter);
        listview_group4.setAdapter(historyAdapter);

        // History is stored as a JSON array of strings. An absent or empty value keeps the empty
        // list created with the field.
        String historyjson = SpUtils.getStringToSp(mContext, "history_json");
        if (historyjson != null && !historyjson.isEmpty()) {
        	historyList = gson.fromJson(historyjson, new TypeToken<List<String>>() {}.getType());
        }
        historyAdapter.setServiceList(historyList);
        historyAdapter.notifyDataSetChanged();
        
        // The history panel shows only when it has at least one entry. The same check follows each
        // change to the history.
        if (historyList != null && historyList.size() > 0) {
        	history_panel.setVisibility(View.VISIBLE);
        } else {
        	history_panel.setVisibility(View.GONE);
        }

        listview_group1.setCacheColorHint(0);
        listview_group4.setCacheColorHint(0);

        // If a query was already run on this instance, its stored lists are redrawn through the
        // handler. Otherwise the recommendation panel shows.
        if (searchtext != null && !searchtext.isEmpty()) {
            mHandler.obtainMessage(FILL_RESULT).sendToTarget();
        } else {
            showGroup(0);
        }
        
        // try to get recommand data from cache.
        String cityCode = SpUtils.getStringToSp(mContext, "selected_city_code");
        // Example: city code C gives the key "C_recommand_service_cache", with its time stored
        // under "time_C_recommand_service_cache".
        String key = cityCode + RECOMMAND_CACHE;
        String time_key = "time_" + key;
        String json = SpUtils.getStringToSp(mContext, key);
        String time = SpUtils.getStringToSp(mContext, time_key);
        boolean needUpdate = true;
        // Cached data is shown at once. A missing time counts as 0, which always exceeds the
        // limit, so a refresh follows. With no cached data, needUpdate stays true.
        if (json.length() > 0) {
        	showGroup(0);
            fromRecommand(json);
            if (time.length() <= 0) {
            	time = "0";
            }
            long pre_time = Long.parseLong(time);
            // Example: a cache saved 13 hours ago gives 46,800,000 ms, which is above 43,200,000,
            // so getRecommend runs. At 11 hours it is skipped.
            if (System.currentTimeMillis() - pre_time > UPDATE_DELAY) {
            	needUpdate = true;
            } else {
            	needUpdate = false;
            }
        }
        
        if (needUpdate) {
        	getRecommend();
        }
        
		if (getActivity() != null) {
            // A query passed in the host activity's intent under SEARCH_CONTENT is put in the box
            // and searched at once.
            String searchcontent = getActivity().getIntent().getStringExtra("SEARCH_CONTENT");
            if (searchcontent!=null && !searchcontent.isEmpty()) {
                et_search_input.setText(searchcontent);
                startSearch(searchcontent.trim());
            }
        }
		// Only the GUIYANG city uses the opening mode. Null starts dictation, the default value
		// opens the keyboard on the input, and any other value does neither.
		if (AppConfig.CURRENT_CITY == AppConfig.CITYLIST.GUIYANG) {
			if (index == null) {
				voiceSearch();
			} else if (index.equals("输入框")) {
				et_search_input.setFocusable(true);
		        et_search_input.setFocusableInTouchMode(true);
		        et_search_input.requestFocus();
		        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(  
		                Context.INPUT_METHOD_SERVICE);  
		        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS); 
			}
		}
		setEt_search_inputChangerLisenner(et_search_input);
    }
    
    @Override
	public void onStop() {
		super.onStop();
		// Clearing index makes the next findView on this instance open dictation, not the
		// keyboard, in the GUIYANG city.
		index = null;
	}
    /**
     * Each change that leaves non-blank trimmed text starts a new search, so typing sends one
     * request per keystroke. startSearch's check against searchtext keeps only the latest answer.
     * Edits made while isVoiceSearch is true start nothing, and neither does blank text, such as
     * the clears done by the back actions.
     */
    private void setEt_search_inputChangerLisenner(EditText editText){
    	editText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!isVoiceSearch) {
					isVoiceSearch = false;
					String seachStr = s.toString().trim();
					if (seachStr == null || seachStr.equals("")) {
					}else{
						startSearch(seachStr);
					}
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
    }
    
    /**
     * Wraps the raw recommendation array as {"body": array} so Gson can map it onto
     * KeyWordListResponse. It then drops null entries and gives the list to the grid adapter.
     * Example: an array of three entries with one null gives a two-item list.
     */
    private void fromRecommand(String json) {
    	// 在JSON串外包一层{body:json}
    	json = "{\"body\":" + json + "}";
		Log.e("Picker", json);
		KeyWordListResponse response = gson.fromJson(json, 
				  KeyWordListResponse.class);
		List<KeyWordListResponse.KeyWordInfo> list = response.getBody();
		
		//去除list 中 null值
		if(list != null){
		   while(list.remove(null));
		}
		
		recommandAdapter.setServiceList(list);
		recommandAdapter.notifyDataSetChanged();
    }

    /**
     * Builds one section view for each non-empty list: type 1 for servicelist and type 2 for
     * ugclist, both tagged with searchtext. If either list has entries, panel 1 shows, otherwise
     * panel 2. History display is refreshed too, since startSearch may have added an entry.
     */
    private void fillResultData() {
        if(refresh_content != null) {
        	// Old section views are removed first so that repeated searches do not stack up.
        	refresh_content.removeAllViews();
        }
        if ((servicelist != null && servicelist.size() > 0)||(ugclist != null && ugclist.size () >0)) {
        	if (servicelist != null && servicelist.size() > 0) {
            	SearchListItemView serviceItem = new SearchListItemView(getActivity(),"", 1,searchtext);
                // 添加搜索title
            	serviceItem.fillData(servicelist);
                refresh_content.addView(serviceItem.getView());
        	}

        	if (ugclist != null && ugclist.size() > 0) {
                SearchListItemView ugcItem = new SearchListItemView(getActivity(), "", 2,searchtext);
                ugcItem.fillData(ugclist);
                refresh_content.addView(ugcItem.getView());
        	}
        	showGroup(1);
        } else {
        	showGroup(2);
        }
        historyAdapter.notifyDataSetChanged();
        if (historyList != null && historyList.size() > 0) {
        	history_panel.setVisibility(View.VISIBLE);
        } else {
        	history_panel.setVisibility(View.GONE);
        }
    }

    /**
     * Asks the service proxy for the selected city's recommendations. On success it caches the
     * JSON with the current time and posts it for display, and it returns to panel 0 if the
     * no-result panel is showing. On failure it shows panel 2 only while the recommendation panel
     * is current. An empty response changes nothing.
     */
    public void getRecommend() {
    	String cityCode = SpUtils.getStringToSp(mContext, "selected_city_code");
		ServiceProxy.getInstance(mContext).getRecommond(
				cityCode, "9", 
				new ServiceProxy.ServiceCallback() {

					@Override
					public void onSuccess(String returnjson) {
						if (returnjson.length() > 0) {
							// Kept per city with its time, as findView reads it.
							SpUtils.putValueToSp(mContext, cityCode + RECOMMAND_CACHE, returnjson);
							SpUtils.putValueToSp(mContext, "time_" + cityCode + RECOMMAND_CACHE, String.valueOf(System.currentTimeMillis()));
							mHandler.obtainMessage(FILL_RECOMMAND, returnjson).sendToTarget();
							if (current_group == 2) {
								// show recommand part first.
								Log.d("Picker", "show group 0.");
								mHandler.obtainMessage(SHOW_GROUP, 0).sendToTarget();
							}
						}
					}

					@Override
					public void onFailed(int status) {
						Log.d("Picker", "show group 2: " + status);
						if (current_group == 0) {
							mHandler.obtainMessage(SHOW_GROUP, 2).sendToTarget();
						}
					}
				});
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Creates refresh_content and both adapters, which findView and fillResultData depend on.
		// The layout and view ids are looked up by name through ResUtil.
		root = inflater.inflate(
				ResUtil.getResofR(mContext).getLayout("search_fragment"),
				container, false);
		
		metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) root.getContext()
				.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(metrics);
		refresh_content = (LinearLayout) root.findViewById(ResUtil.getResofR(mContext).getId("ll_content"));
		
		recommandAdapter = new RecommandLabelAdapter(mContext);
		historyAdapter = new SearchHistoryAdapter(mContext, false);
		
		return root;
	}

	@Override
	public void onClick(View v) {
		// Finds the action by comparing the clicked view with the fields that setListener
		// registered.
		if (v == search_fragment_yuyin_image) {
			voiceSearch();
		}else if (v == iv_left_button) {
			UIUtil.hideSoftInput(mContext, et_search_input);
			// The first press clears the query and returns to recommendations. Only a press with
			// an empty box leaves the page, as the back key does.
			if (et_search_input.getText().length() > 0) {
				et_search_input.setText("");
				showGroup(0);
			} else if (getActivity() instanceof LoginActivity) {
				getActivity().finish();
			} else {
				popBack();
			}
		} else if (v == iv_search) {
			UIUtil.hideSoftInput(mContext, et_search_input);
			// Hides the keyboard and searches the trimmed box text. Blank text does nothing.
			String text = et_search_input.getText().toString().trim();
			if (text.trim().length()!=0) {
				startSearch(text.trim());
			}
		} else if (v == search_refresh_btn) {
			// A manual refresh ignores the cache age.
			getRecommend();
		} else if (v == clear_history_bt) {
			// Clearing needs confirmation. The confirm action empties the saved JSON and the
			// history list, which hides the panel. The dialog is kept in historydialog so the
			// listener can dismiss it.
			historydialog =  DialogUtil.confirm(mContext, "", "确认删除全部历史记录?", "取消", "确定", new View.OnClickListener() {
					public void onClick(View v) {
						SpUtils.putValueToSp(mContext,
								"history_json", "");
						historyList.clear();
						historyAdapter.notifyDataSetChanged();
						if (historyList != null
								&& historyList.size() > 0) {
							history_panel.setVisibility(View.VISIBLE);
						} else {
							history_panel.setVisibility(View.GONE);
						}
						if(historydialog != null){
							historydialog.dismiss();
						}
					}
				});
		}

	}

	@Override
	protected void setListener() {
		iv_left_button.setOnClickListener(this);
		iv_search.setOnClickListener(this);
		search_refresh_btn.setOnClickListener(this);
		clear_history_bt.setOnClickListener(this);
		search_fragment_yuyin_image.setOnClickListener(this);
		listview_group1.setOnItemClickListener(this);
		listview_group4.setOnItemClickListener(this);
	}
	/**
	 * Extracts the text of one recognizer result with JsonParser, appends it to resultBuffer and
	 * writes the whole buffer to the box. Example: the pieces "ab" and then "c" leave "abc" in the
	 * box.
	 */
	private void printResult(RecognizerResult results) {
		String text = JsonParser.parseIatResult(results.getResultString());
		// 读取json结果中的sn字段
		try {
			JSONObject resultJson = new JSONObject(results.getResultString());
			resultJson.optString("sn");
		} catch (JSONException e) {
			e.printStackTrace();
		}
        resultBuffer.append(text);
        et_search_input.setText(resultBuffer.toString());
	}
	/**
	 * Sets voice mode before anything writes to the box, so neither setParam's clear nor the
	 * dictated text starts a search. Each call creates a new recognizer and dialog, and cancelling
	 * the dialog ends voice mode.
	 */
	private void voiceSearch() {
		isVoiceSearch = true;
		resultBuffer = new StringBuffer();
		mIat = SpeechRecognizer.createRecognizer(mContext, mInitListener);
		setParam();
		mIatDialog = new RecognizerDialog(mContext, mInitListener);
		mIatDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				isVoiceSearch = false;
			}
		});
		mIatDialog.setListener(mRecognizerDialogListener);
		mIatDialog.show();
	}
	/**
	 * Clears the box, then sets up the recognizer: cloud engine, JSON results, Mandarin Chinese,
	 * silence limits of 4000 ms before and 1000 ms after speech, and the audio saved as WAV under
	 * msc/iat.wav in external storage.
	 */
	public void setParam() {
		// 清空参数

		et_search_input.setText(null);
		
		mIat.setParameter("params", null);
		mIat.setParameter("engine_type", mEngineType);
		mIat.setParameter("result_type", "json");
		mIat.setParameter("language", "zh_cn");
		mIat.setParameter("vad_bos", "4000");
		mIat.setParameter("vad_eos", "1000");
		mIat.setParameter("asr_ptt", "0");
		mIat.setParameter("audio_format","wav");
		mIat.setParameter("asr_audio_path", Environment.getExternalStorageDirectory()+"/msc/iat.wav");
	}
	/**
	 * Stores text as the current query, then asks the service proxy for matches using the stored
	 * access ticket and city code. Example: typing a then b sends "a" and then "ab". A reply for
	 * "a" that arrives after "ab" was sent no longer equals searchtext, so it is dropped.
	 */
	private void startSearch(String text) {
		String cityCode = SpUtils.getStringToSp(mContext, "selected_city_code");
		searchtext = text;
		String accessTicket = SpUtils.getStringToSp(getActivity(), "current_access_ticket");
		ServiceProxy.getInstance(mContext)
		.newSearchService(accessTicket, text, cityCode, "1", new ServiceProxy.ServiceCallback() {
					
					@Override
					public void onSuccess(String returnjson) {
						// An empty response body, or the answer to a search that a newer one
						// replaced, leaves the screen unchanged, and onFailed does nothing either.
						if (returnjson.length() > 0 && text.equals(searchtext)) {
							SearchResultListResponse response = gson.fromJson(returnjson, SearchResultListResponse.class);
	
							servicelist = response.serviceList;
							ugclist = response.ugcList;
							// Only a search with at least one result goes into history. A new
							// query is put at the front, a repeated one keeps its place, and the
							// whole list is saved as JSON each time.
							if ((servicelist != null && servicelist.size() > 0 )|| (ugclist != null && ugclist.size() > 0)) {
								if (historyList != null) {
									// 添加一条历史记录
									if (historyList.contains(text)) {
									} else {
										historyList.add(0, text);
									}

	    							SpUtils.putValueToSp(
	    									mContext, "history_json", gson.toJson(historyList, 
	    											new TypeToken<List<String>>(){}.getType()));
	    						}
							}
							
							// Redraws through the handler even when both lists are empty, which
							// shows the no-result panel.
							mHandler.obtainMessage(FILL_RESULT).sendToTarget();
						}
					}
					@Override
					public void onFailed(int status) {
					}
				});
	}

	@Override
	public void onResume() {
		super.onResume();
		ResUtil res = ResUtil.getResofR(mContext);
		// Removes any click listener from the title view on each resume. Page statistics start
		// here and end in onPause.
		root.findViewById(res.getId("tv_title")).setOnClickListener(null);
		StatService.onPageStart(getActivity(), "APP_搜索页");
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPageEnd(getActivity(), "APP_搜索页");
	}

	/**
	 * Makes only the panel at index visible and stores the index. A value outside 0 to 2 hides all
	 * three panels and is still stored.
	 */
	public void showGroup(int index) {
		for (int i = 0; i < 3; i++) {
			groups[i].setVisibility(i == index ? View.VISIBLE : View.GONE);
		}
		current_group = index;
	}

	@Override
	public String getUmsAgentPageName() {
		return null;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (parent == listview_group1) {
			et_search_input.setText(((KeyWordListResponse.KeyWordInfo) recommandAdapter.getServiceList().get(position)).word);
			startSearch(((KeyWordListResponse.KeyWordInfo) recommandAdapter.getServiceList().get(position)).word);
		} else if (parent == listview_group4) {
			et_search_input.setText((CharSequence) historyAdapter.getServiceList().get(position));
			startSearch((String) historyAdapter.getServiceList().get(position));
		}
	}
	
	/**
	 * Engine type that setParam passes to the recognizer.
	 */
	private String mEngineType = "cloud";
    private InitListener mInitListener = new InitListener() {
        
        @Override
        public void onInit(int code) {
        }
    };

	@Override
	public boolean onkeyDown(int keyCode, KeyEvent event) {
		UIUtil.hideSoftInput(mContext, et_search_input);
		if (et_search_input.getText().length() > 0) {
			et_search_input.setText("");
			showGroup(0);
		} else if (getActivity() instanceof LoginActivity) {
        	getActivity().finish();
        } else {
        	return false;
        }
		return true;
	}

	/**
	 * Parses accessAuthority as an int and routes by it: 1 opens the service, 2 needs login, 3 and
	 * 4 also need one of the listed verified levels, and other values do nothing. A non-numeric
	 * value makes parseInt throw. A logged-in user below those levels gets a dialog that either
	 * leads to real-name verification or records the refusal as a statistics event.
	 */
	public void handleClickedListener(ServiceInfo entity) {
		final Context context = mContext;

		final UserModel userModel = AccountsDbAdapter.getInstance(context)
				.getActiveAccount();
		int accessAuthority = Integer.parseInt(entity.accessAuthority);
		switch (accessAuthority) {
		case 1:
			toPluginActivity(entity, userModel);
			break;
		case 2:
			//需登录，不认证
			if (userModel == null) {
				toLoginActivity();
			} else toPluginActivity(entity, userModel);
			break;
		case 3:
		case 4:
			// 需登录且已实名认证
			if (userModel == null) {
				toLoginActivity();
			} else if (userModel.getmLevel().equalsIgnoreCase("0201")
					|| userModel.getmLevel().equalsIgnoreCase("02") || userModel.getmLevel().equalsIgnoreCase("0203")
					|| userModel.getmLevel().equalsIgnoreCase("0204") || userModel.getmLevel().equalsIgnoreCase("0205")
					|| userModel.getmLevel().equalsIgnoreCase("03")) {
				toPluginActivity(entity, userModel);
			} else {
				sDialog = DialogUtil.confirm(context, "", "只有通过实名制认证的用户才能访问此服务，现在就去实名认证吗？", "放弃", "立即去",
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								toRealNameFragment();

								if (sDialog != null) {
									sDialog.dismiss();
								}

							}
						}, new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// The event records the user id when one exists, else an empty
								// string, together with the city code and app version.
								String userId = "";
								if (userModel != null) {
									userId = userModel.getmUserid();
								}
								String cityId = SpUtils.getStringToSp(context,
										"selected_city_code");
								StatisticProxy.getInstance().onEvent(context, 
										"m051001", cityId,
										CommonUtil.getVersion(context),
										"clk_other", "拒绝实名制认证", "", userId);

								if (sDialog != null) {
									sDialog.dismiss();
								}

							}
						});
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Replaces fragment_container with the city's verification screen and adds it to the back
	 * stack, so back returns here. commitAllowingStateLoss lets the commit run even after the host
	 * has saved its state. The cast means mContext must be a FragmentActivity.
	 */
	private void toRealNameFragment() {
		final Context context = mContext;
		if(AppConfig.CURRENT_CITY.ordinal() == AppConfig.CITYLIST.GUIYANG.ordinal()){
			FragmentTransaction ft = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
			ft.addToBackStack("GuiYangRealNameFragment");
			ft.replace(ResUtil.getResofR(context).getId("fragment_container"), new GuiYangRealNameFragment());
			ft.commitAllowingStateLoss();
		}else{
			FragmentTransaction ft = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
			ft.addToBackStack("RealNameFragment");
			ft.replace(ResUtil.getResofR(context).getId("fragment_container"), new RealNameFragment());
			ft.commitAllowingStateLoss();
		}
	}

	private void toLoginActivity() {
		final Context context = mContext;
		// 需认证，先登录
		Intent intent = new Intent(context, LoginActivity.class);
		context.startActivity(intent);
	}

	/**
	 * One named service opens an external app through AppUtil, "充值" opens LoadActivity, and every
	 * other service opens PluginActivity. The extras carry the URL, title, service details,
	 * sharing data and super-state fields.
	 */
	private void toPluginActivity(ServiceInfo entity, UserModel userModel) {
		String url = entity.serviceUrl;
		// sharedUrl is the plain URL unless the query string below is added.
		String sharedUrl = url;
		if("北京交警".equals(entity.serviceName)){
			AppUtil.openApp(getActivity(),"com.zcbl.bjjj_driving",
							"http://a.app.qq.com/o/simple.jsp?pkgname=com.zcbl.bjjj_driving");
		}else{
			if ("药品快送".equals(entity.serviceName)) {
				// The query string is appended directly. For example, url "u" becomes "u?from=12",
				// or "u?from=12&phone=N" for a logged-in user with a mobile number; the shared link
				// stays "u?from=12".
				url += "?from=12";
				sharedUrl = url;
				// 如果是登录状态，传递手机号
				if (userModel != null
						&& !TextUtils.isEmpty(userModel.getmMobileNum())) {
					url += "&phone=" + userModel.getmMobileNum();
				}
			} else if ("充值".equals(entity.serviceName)) {
				Intent intent = new Intent(getActivity(), LoadActivity.class);
				getActivity().startActivity(intent);
				return;
			}
			
			Log.i("Adapter", "Enter the toPluginActivity method!");
			final Context context = mContext;
			final String userId = userModel != null ? userModel.getmUserid() : "";
			
			// to plugin activity.
			Intent pluginIntent;
			pluginIntent = new Intent(context, PluginActivity.class);
			pluginIntent.putExtra("url", url);
			pluginIntent.putExtra("title", entity.serviceName);
			pluginIntent.putExtra("is_micro_topic", false);
			pluginIntent.putExtra("display_top_bar", true);
			pluginIntent.putExtra("serviceid", entity.serviceId);
			pluginIntent.putExtra("service_tel", entity.serviceTel);
			pluginIntent.putExtra("service_provider", entity.serviceProvider);
			pluginIntent.putExtra("is_hide_comment", false);
			// Sharing is hidden only when the current city is XUZHOU.
			boolean hideshare = false;

			if (AppConfig.CURRENT_CITY == AppConfig.CITYLIST.XUZHOU) {
				hideshare = true;
			}

			pluginIntent.putExtra("is_hide_right", hideshare);

			// 分享功能: the shared link never carries the user's phone number.
			pluginIntent.putExtra("shared_tag", true);
			pluginIntent.putExtra("shared_url", sharedUrl);
			pluginIntent.putExtra("shared_content",
					entity.serviceDescription);
			pluginIntent.putExtra("shared_title", entity.serviceName);

			// superState is true only for the exact string "1".
			pluginIntent.putExtra("superState", "1".equals(entity.superState));
			pluginIntent.putExtra("serviceSuperUrl", entity.serviceSuperUrl);
			pluginIntent.putExtra("serviceSuperImage",
					entity.serviceImage);
			pluginIntent.putExtra("serviceSuperNav", entity.serviceSuperNav);
			pluginIntent.putExtra("serviceSuperShareDes",
					entity.serviceSuperShareDes);

			// The image link is the image server base, then "image/get", then serviceImage, joined
			// with no separator added. Any leading slash must come from serviceImage.
			String imgUrl = ServerConfig.PRODUCTION_HTTP_IMG_SERVER
					+ "image/get" + entity.serviceImage;
			pluginIntent.putExtra("shared_image", imgUrl);
			
			context.startActivity(pluginIntent);
			Log.i("Adapter", "toPluginActivity done!");
		}
	}
}
