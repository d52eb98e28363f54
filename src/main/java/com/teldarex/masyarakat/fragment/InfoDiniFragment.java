/*
 * Shows a paged list of early-information items. onCreateView fixes mode to "Informasi Dini",
 * binds a NewsAdapter to the content list and starts a GetData task for page 1. GetData marks the
 * fragment as loading, shows a progress UI and calls requestNew off the main thread. requestNew
 * builds the endpoint and POST parameters and hands them to HttpRequest, whose listener hides the
 * progress UI, parses the body and, after a one-second delay on the main-thread handler, appends
 * the items and refreshes the adapter. The scroll listener, GetData and the listener share the
 * isLoading flag and the page counter, so a new page is asked for only when no result is pending.
 */
package com.teldarex.masyarakat.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ralviza.request.HttpRequest;
import com.ralviza.request.Param;
import com.ralviza.request.RequesMode;
import com.ralviza.request.RequestListener;
import com.google.gson.Gson;
import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.activity.News.NewsDetailActivity;
import com.teldarex.masyarakat.activity.News.NewsDetailWebviewActivity;
import com.teldarex.masyarakat.customview.MySnackBar;
import com.teldarex.masyarakat.entity.adapter.news.NewsAdapter;
import com.teldarex.masyarakat.entity.adapter.news.NewsBeritaHatiAdapter;
import com.teldarex.masyarakat.entity.content.News.NewsBeritaHatiContent;
import com.teldarex.masyarakat.entity.content.News.NewsContent;
import com.teldarex.masyarakat.entity.request.News.NewsRequest;
import com.teldarex.masyarakat.utils.UserData;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;

public class InfoDiniFragment extends Fragment {

    /**
     * Created in onCreateView on the main thread, so runnables posted to it, such as the delayed
     * list updates, run on that thread.
     */
    Handler handler;
    AlertDialog.Builder alertDialogBuilderFailed;
    AlertDialog alertDialogFailed;
    ProgressDialog progressDialog;

    OkHttpClient okHttpClient;
    RelativeLayout layoutProgressBar;
    RelativeLayout rlNewsActivity;

    ListView listNews;

    String[] news_title;
    String[] news_content;

    /**
     * Backing list shared with the adapter. Pages are only appended, so it grows across pages, and
     * the click listener can index it by row position.
     */
    List<NewsContent> content = new ArrayList<>();
    /**
     * Filled only when mode is "Berita", which never happens here because mode is fixed in
     * onCreateView.
     */
    List<NewsBeritaHatiContent> contentBeritaHati = new ArrayList<>();

    NewsAdapter adapter;
    NewsBeritaHatiAdapter adapterBeritaHati;

    /**
     * Chooses the adapter, the click target and the endpoint. It is set in onCreateView before
     * anything reads it.
     */
    String mode = "";
    String url_server = "";
    String gotResponse = "";
    /**
     * Last page number asked for. The scroll listener raises it before each request, and the
     * failure paths step it back by one.
     */
    int page = 1;
    /**
     * True from onPreExecute until the listener handles a result. While it is true, the scroll
     * listener starts no new request.
     */
    boolean isLoading = false;
    /**
     * Selects the blocking progress dialog for the first request and the footer bar for later
     * ones. The first callback, whether success or error, clears it.
     */
    boolean isFirstLoad = true;
    /**
     * Fallback coordinates sent when UserData has no latitude. requestNew overwrites them once it
     * does.
     */
    Double myLat = -6.2532285;
    Double myLong = 106.7975192;
    HttpRequest httpRequest;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news, container, false);

        handler = new Handler();
        okHttpClient = new OkHttpClient();
        alertDialogBuilderFailed = new AlertDialog.Builder(getActivity());
        progressDialog = new ProgressDialog(getActivity());

        layoutProgressBar = (RelativeLayout) view.findViewById(R.id.layoutProgress);
        rlNewsActivity = (RelativeLayout) view.findViewById(R.id.rlNewsActivity);

        listNews = (ListView) view.findViewById(R.id.listNews);

        // Fixed value, so the "Berita" branch below is never taken in this fragment and the else
        // branch wires up the NewsAdapter.
        mode = "Informasi Dini";

        if (mode.equals("Berita")) {
            adapterBeritaHati = new NewsBeritaHatiAdapter(getActivity(), contentBeritaHati);
            listNews.setAdapter(adapterBeritaHati);
            listNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(getActivity(), NewsDetailWebviewActivity.class);
                    intent.putExtra("id", contentBeritaHati.get(position).getId() + "");
                    intent.putExtra("mode", mode);
                    intent.putExtra("url_berita", contentBeritaHati.get(position).getUrlAll());
                    startActivity(intent);
                }
            });
        } else {
            adapter = new NewsAdapter(getActivity(), content);
            listNews.setAdapter(adapter);
            listNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                    // The id is turned into a String by concatenation. Position indexes content
                    // directly, which works because the adapter draws from that same list.
                    intent.putExtra("id", content.get(position).getId() + "");
                    intent.putExtra("mode", mode);
                    startActivity(intent);
                }
            });
        }

        // AsyncTask.execute runs onPreExecute on this thread before returning, so the scroll
        // listener attached below already sees isLoading true until the first page's result is
        // handled.
        new GetData().execute(mode, String.valueOf(page));

        listNews.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Load the next page when the end of the list is near
                if ((totalItemCount - firstVisibleItem) < (visibleItemCount + 2) && !isLoading) {
                    // Worked example: with totalItemCount 20, firstVisibleItem 12 and
                    // visibleItemCount 7, 20 - 12 = 8 is below 9, so page goes from, say, 1 to 2
                    // and page 2 is requested.
                    page = page + 1;
                    new GetData().execute(mode, String.valueOf(page));
                }
            }
        });

        return view;
    }

    /**
     * Only the preparation runs on the main thread. doInBackground returns null and onPostExecute
     * does nothing, so results arrive solely through the RequestListener built in requestNew.
     */
    private class GetData extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            isLoading = true;
            if (isFirstLoad) {
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Mengambil data. Mohon tunggu.");
                progressDialog.show();
            } else {
                layoutProgressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // params[0] is the mode and params[1] the page as text, in the order every caller
            // passes them to execute.
            requestNew(params[0], params[1]);
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }
    }

    public void requestNew(final String mode, String page) {
        // Reset on every call so that the path below is added to the base only once. A mode
        // matching neither case keeps the bare base.
        url_server = "https://op.server.example";

        switch (mode) {
            case "Informasi Dini":
                url_server += "/index.php/api/Info_dini";
                break;
            case "Berita":
                // This mode replaces the whole address and carries the page in the query string,
                // in addition to the page POST parameter.
                url_server = "https://beritahati.com/API-Berita.php?page="+page+"&aces=3";
                break;
        }

        // String.valueOf on a null object yields "null", so a missing latitude keeps the previous
        // coordinates. Only latitude is tested, and longitude is copied along with it.
        if (!String.valueOf(UserData.latitude).equals("null")) {
            myLat = UserData.latitude;
            myLong = UserData.longitude;
        }

        // Sent as POST parameters for either mode: page, then lat and long as decimal strings.
        ArrayList<Param> params = new ArrayList<>();

        try {
            params.add(new Param("page", page));
            params.add(new Param("lat", String.valueOf(myLat)));
            params.add(new Param("long", String.valueOf(myLong)));
        } catch (Exception ex) {
        }

        httpRequest = new HttpRequest(true, url_server, RequesMode.Post, new RequestListener() {
            @Override
            public void onFinish(Object result) {
                // If the fragment is no longer attached to an activity, this returns before
                // touching any view and leaves isLoading true.
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Mirrors onPreExecute: the first response clears isFirstLoad and
                        // dismisses the dialog, and later ones hide the footer bar.
                        if (isFirstLoad) {
                            isFirstLoad = false;
                            progressDialog.dismiss();
                        } else {
                            layoutProgressBar.setVisibility(View.GONE);
                        }
                    }
                });

                // The result is read as text through toString. With this fragment's fixed mode,
                // the body always goes through the NewsRequest branch below.
                final String json = result.toString();
                final Gson gson = new Gson();

                if (mode.equals("Berita")) {
                    try {
                        final JSONArray jsonArray = new JSONArray(json);

                        // Elements are parsed one at a time. One that cannot be read from the
                        // array is logged and skipped, and the adapter is refreshed once after the
                        // loop.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            try {
                                                contentBeritaHati.add(gson.fromJson(jsonArray.get(i).toString(), NewsBeritaHatiContent.class));
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        adapterBeritaHati.notifyDataSetChanged();
                                    }
                                });
                            }
                        }, 1000);

                        isLoading = false;
                    } catch (Exception e) {
                        // The page is stepped back, so the next scroll requests it again.
                        MySnackBar.show(rlNewsActivity, "Gagal terhubung ke server, silahkan coba lagi");
                        InfoDiniFragment.this.page = Integer.parseInt(page) - 1;
                        isLoading = false;
                    }
                } else {
                    try {
                        // The whole body is mapped onto NewsRequest. A parse failure, or a null
                        // result reaching getSuccess, falls into the catch and shows the snackbar.
                        final NewsRequest newsRequest = gson.fromJson(json, NewsRequest.class);

                        if (newsRequest.getSuccess()) {
                            // The append waits 1000 ms on the main-thread handler. isLoading below
                            // is cleared at once, not when the items are added.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Adds this page's items after those already shown, so
                                            // rows from earlier pages keep their positions.
                                            content.addAll(newsRequest.getNewsContent());
                                            adapter.notifyDataSetChanged();
                                        }
                                    });
                                }
                            }, 1000);

                            isLoading = false;
                        }
                    } catch (Exception e) {
                        MySnackBar.show(rlNewsActivity, "Gagal terhubung ke server, silahkan coba lagi");
                    }
                }
            }

            @Override
            public void onError(String error) {
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Hides the progress UI the same way onFinish does before the failure
                        // dialog appears.
                        if (isFirstLoad) {
                            isFirstLoad = false;
                            progressDialog.dismiss();
                        } else {
                            layoutProgressBar.setVisibility(View.GONE);
                        }

                        // The builder is reused on every error. Setting the title, message and
                        // both buttons again replaces those from a previous failure before a new
                        // dialog is created.
                        alertDialogBuilderFailed.setTitle(getResources().getString(R.string.dialog_error_gagalterhubungserver_title))
                                .setMessage(getResources().getString(R.string.dialog_error_gagalterhubungserver_message))
                                .setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        alertDialogFailed.dismiss();
                                        // Re-requests the current page value. A scroll after
                                        // choosing "Tidak" requests this page again.
                                        new GetData().execute(mode, String.valueOf(page));
                                    }
                                })
                                .setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        alertDialogFailed.cancel();
                                        InfoDiniFragment.this.page = Integer.parseInt(page) - 1;
                                    }
                                });
                        alertDialogFailed = alertDialogBuilderFailed.create();
                        // Not cancelable, so the user has to pick "Ya" to retry the same page or
                        // "Tidak" to step page back.
                        alertDialogFailed.setCancelable(false);
                        alertDialogFailed.show();
                    }
                });
                // Cleared right after the dialog is queued, without waiting for the user's choice.
                isLoading = false;

            }
        });

        // Parameters are attached before execute sends the request.
        httpRequest.addParameterListParam(params);
        httpRequest.execute();

    }

    public void request(String mode, String page) {
    }
}
