/*
 * Fetches a list of ads with points and tasks from a server, parses it into an AdList, and narrows
 * that list by install state, a server-side install limit and status flags. It then lets callers
 * load details, open an ad or start its install task. Parsing fills static SparseIntArray maps
 * keyed either by wadid or by the hashCode of a hashed package name. getAdStatus and the download
 * and action-status callbacks read and update those maps, so an ad's status has meaning only after
 * a list containing it has been parsed. The async methods run network work off the caller's
 * thread, and download and install events reach registered DiyAppNotify listeners on the main
 * thread. getInstance must run first, because it sets the shared appContext that every other
 * method uses.
 */
package ad.manager;

import android.content.Context;
import android.util.SparseArray;
import android.util.SparseIntArray;

import sdk.ads.offers.core.ad.module.action.ActionStatusListener;
import sdk.ads.offers.core.ad.module.action.ActionStatusManager;
import sdk.ads.offers.core.ad.module.action.ReminderScheduler;
import sdk.ads.offers.core.ad.module.action.model.AdRecord;
import sdk.ads.offers.core.ad.module.action.model.Reminder;
import sdk.ads.offers.core.ad.module.action.store.AdRecordStore;
import sdk.ads.offers.core.ad.module.download.ApkDownloadManager;
import sdk.ads.offers.core.ad.module.report.installed.InstalledAppReporter;
import sdk.ads.offers.core.ad.module.url.UrlBuilder;
import sdk.ads.offers.core.ad.net.request.ApiRequest;
import sdk.ads.offers.core.common.AsyncExecutor;
import sdk.ads.offers.core.common.http.HttpFetcher;
import sdk.ads.offers.core.common.http.RequestConfig;
import sdk.ads.offers.core.common.log.DebugLog;
import sdk.ads.offers.core.util.cache.CacheStore;
import sdk.ads.offers.core.util.codec.HashUtil;
import sdk.ads.offers.core.util.codec.QueryEncoder;
import sdk.ads.offers.core.util.download.listener.ApkDownloadListener;
import sdk.ads.offers.core.util.download.task.DownloadTask;
import sdk.ads.offers.core.util.listener.ListenerHolder;
import sdk.ads.offers.core.util.system.AppLauncher;
import sdk.ads.offers.core.util.system.MainThread;
import sdk.ads.offers.core.util.system.PackageUtil;
import sdk.ads.offers.core.util.text.JsonUtil;
import sdk.ads.offers.core.util.text.TextUtil;
import sdk.ads.offers.core.util.thread.NamedThreadFactory;
import sdk.ads.offers.os.background.service.control.ServiceLauncher;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends ListenerHolder for its listener list and implements both callback interfaces, so one
 * object receives download events and action status changes and relays them to listeners.
 */
public class AdManager extends ListenerHolder implements ActionStatusListener, ApkDownloadListener
{
  /**
   * Cached pool that backs loadAdListAsync and fetchAdDetailAsync; its threads come from
   * NamedThreadFactory with the diy- prefix. The other async paths use AsyncExecutor instead.
   */
  private ExecutorService executor = Executors.newCachedThreadPool(new NamedThreadFactory(4, "diy-"));

  private static AdManager instance;

  /**
   * Application context, set by the constructor and package-visible so helper tasks in this
   * package can reach it. It stays null until getInstance first runs.
   */
  static Context appContext;
  /**
   * Read only by the default branch of getAdList, where true adds flag 8 so that ads with status 3
   * are dropped.
   */
  private static boolean extraTaskEnabled = false;
  public static final int AD_TYPE_APP = 1;
  public static final int AD_TYPE_GAME = 2;
  public static final int AD_TYPE_WEB = 3;
  public static final int AD_TYPE_TASK = 4;
  /**
   * AD_LIST_HOT and AD_LIST_NEW select lists in getAdList and are not rtype values. They fall
   * outside the 1 to 4 range that buildAdListUrl accepts, so getAdList maps them to AD_TYPE_APP.
   */
  public static final int AD_LIST_HOT = 100;
  public static final int AD_LIST_NEW = 101;
  /**
   * Maps a download task identifier's hashCode to its wadid. The methods here only read it; a miss
   * yields 0, which every download callback treats as not one of these ads.
   */
  static SparseIntArray wadIdByHash = new SparseIntArray();
  /**
   * installFlagMap and openFlagMap keep each ad's isr and er from the last parse. installedMap
   * holds 0 for ads found not installed and 1 after an install succeeds. markCachedAd reads
   * missing entries in both as 1, so it skips any ad not yet seen.
   */
  private static SparseIntArray installFlagMap = new SparseIntArray();
  private static SparseIntArray installedMap = new SparseIntArray();
  private static SparseIntArray openFlagMap = new SparseIntArray();
  /**
   * Download state per wadid: 0 for none or failed, 2 for started or in progress, and 1 for
   * finished or when an already downloaded file was found.
   */
  private static SparseIntArray downloadStatusMap = new SparseIntArray();
  /**
   * installStatusMap and openStatusMap are keyed by the hashCode of the hashed package name, not
   * by wadid. onActionType_StatusChange fills them from action types 3 and 13.
   */
  private static SparseIntArray installStatusMap = new SparseIntArray();
  private static SparseIntArray openStatusMap = new SparseIntArray();
  /**
   * Reverse lookup from the hashed package name's hashCode to wadid, used when an action type 4
   * change arrives with only a package key.
   */
  private static SparseIntArray wadIdByPackageHash = new SparseIntArray();
  /**
   * Maps wadid to the hashed package name; getAdStatus treats a missing entry as an unknown ad.
   */
  private static SparseArray<String> packageNames = new SparseArray<String>();
  /**
   * Per-wadid flags set while parsing tasks: incomplete is 1 when any task has status 0, and
   * completed is 1 when any task has status 1. Action type 4 events rewrite completedTaskMap.
   */
  private static SparseIntArray incompleteTaskMap = new SparseIntArray();
  private static SparseIntArray completedTaskMap = new SparseIntArray();
  /**
   * Page size for the default branch of getAdList; the hot and new lists request at least 80.
   * setAdLimit changes it with no check, and a value below 1 makes buildAdListUrl return null.
   */
  private static int adLimit = 20;
  /**
   * Holds the rsd and e values from the latest list response. It is created on the first parse,
   * updated in place afterwards, and read by applyDownloadLimit.
   */
  static LimitTracker limitTracker;
  /**
   * No method here changes it; while it is true, flag bit 1 decides whether the download limit
   * runs.
   */
  static boolean limitEnabled = true;

  private AdManager(Context paramContext)
  {
    // Keeps the application context, so the singleton does not hold on to an Activity passed in.
    appContext = paramContext.getApplicationContext();
    // Registers for download events and for action status changes; release removes both.
    ApkDownloadManager.getInstance(appContext).registerListener(this);
    ActionStatusManager.getInstance().registerListener(this);
  }

  /**
   * Synchronized, so concurrent first calls create a single instance. Only the first non-null
   * context is used; later calls return the same object whatever context they pass.
   */
  public static synchronized AdManager getInstance(Context paramContext)
  {
    if (paramContext == null) {
      throw new NullPointerException("Context must not be null");
    }
    if (instance == null) {
      instance = new AdManager(paramContext);
    }
    return instance;
  }

  // flags: 1 = apply the download limit, 2 / 4 / 8 = drop not completed / extra task / completed ads
  private AdList fetchAdList(int page, int count, int rtype, int nshw, int dtype, int sp, int flags)
    throws ErrorCodeException, NetworkException
  {
    // A null URL means an argument was out of range, so the fetch is skipped and null is returned
    // instead of throwing.
    String url = buildAdListUrl(page, count, rtype, nshw, dtype, sp);
    if (TextUtil.isEmpty(url)) {
      DebugLog.warn("request url invalid!");
      return null;
    }
    // A failed fetch surfaces as NetworkException, and a non-zero c surfaces from parseAdList as
    // ErrorCodeException. Only those two exceptions reach the caller.
    JSONObject localJSONObject = requestJson(url, "Can't get the json data of AdList");
    if (localJSONObject != null)
    {
      AdList localAdList = parseAdList(localJSONObject);
      if ((localAdList == null) || (localAdList.isEmpty()))
      {
        DebugLog.warn("ad list is null！");
        return null;
      }
      try
      {
        // The order matters. Records are saved and statuses set first, installed apps are handled
        // next, and only then do the limit and flag filters run on what is left. Any Throwable in
        // these steps discards the whole list and returns null.
        registerDownloadTasks(localAdList);
        filterInstalledApps(localAdList);
        // Example: the default branch of getAdList passes flags 1 or 9, so the limit runs; the hot
        // list passes 6 and the new list passes 10, which skip it.
        if ((limitEnabled) && ((flags & 0x1) != 0)) {
          applyDownloadLimit(localAdList);
        }
        filterByFlags(localAdList, flags);
        // Runs after filtering, so it touches only the ads that survive; each status 3 ad is shown
        // with zero points.
        for (int i = 0; i < localAdList.size(); i++) {
          if (localAdList.get(i).getStatus() == 3) {
            localAdList.get(i).setPoints(0);
          }
        }
      }
      catch (Throwable localThrowable)
      {
        return null;
      }
      return localAdList;
    }
    return null;
  }

  private String buildAdListUrl(int page, int count, int rtype, int nshw, int dtype, int sp)
  {
    // Each range check returns null instead of throwing, and the outer catch turns any other
    // failure into null as well.
    try
    {
      if (page < 1) {
        return null;
      }
      if (count < 1) {
        return null;
      }
      if ((rtype > 4) || (rtype < 1)) {
        return null;
      }
      // A value of -1 leaves the parameter out of the query; otherwise nshw may be 0 or 1, and
      // dtype may be 1 or 2.
      if ((nshw != -1) && (nshw != 0) && (nshw != 1)) {
        return null;
      }
      if ((dtype != -1) && (dtype != 1) && (dtype != 2)) {
        return null;
      }
      if ((sp != -1) && (dtype != 1) && (dtype != 2)) {
        return null;
      }
      // Example: page 1, count 80, rtype 1, nshw 0, dtype 2 and sp 1 give
      // p=1&n=80&rtype=1&nshw=0&dtype=2&sp=1 before QueryEncoder encodes it.
      StringBuffer localStringBuffer = new StringBuffer(512);
      localStringBuffer.append("p=");
      localStringBuffer.append(page);
      localStringBuffer.append("&n=");
      localStringBuffer.append(count);
      localStringBuffer.append("&rtype=");
      localStringBuffer.append(rtype);
      if (nshw != -1)
      {
        localStringBuffer.append("&nshw=");
        localStringBuffer.append(nshw);
      }
      if (dtype != -1)
      {
        localStringBuffer.append("&dtype=");
        localStringBuffer.append(dtype);
      }
      if (sp != -1)
      {
        localStringBuffer.append("&sp=");
        localStringBuffer.append(sp);
      }
      String query = QueryEncoder.encode(localStringBuffer.toString());
      // UrlBuilder joins the encoded query with the list endpoint taken from ServerUrls.
      return UrlBuilder.buildUrl(appContext, ServerUrls.getAdListUrl(), query, 410);
    }
    catch (Throwable localThrowable)
    {
      return null;
    }
  }

  /**
   * Every request goes through HttpFetcher with category wl and action a_dw_req. A null body
   * throws NetworkException, built from the message and its format args. A body that cannot be
   * parsed comes back as whatever JsonUtil.parse returns.
   */
  private JSONObject requestJson(String paramUrl, String paramErrorMessage, Object... paramArgs) throws NetworkException
  {
    RequestConfig localConfig = new RequestConfig();
    localConfig.setCategory("wl");
    localConfig.setAction("a_dw_req");
    String body = HttpFetcher.get(appContext, paramUrl, localConfig);
    if (body == null) {
      throw new NetworkException(paramErrorMessage, paramArgs);
    }
    return JsonUtil.parse(body);
  }

  private AdList parseAdList(JSONObject paramJSONObject)
    throws ErrorCodeException
  {
    // A missing c reads as -1, so an absent code and any non-zero code both throw
    // ErrorCodeException carrying that code.
    int code = JsonUtil.getInt(paramJSONObject, "c", -1);
    if (code != 0)
    {
      throw new ErrorCodeException(code, "Parse adList json data error! Error code : %d", code);
    }
    try
    {
      JSONObject localData = JsonUtil.getJSONObject(paramJSONObject, "d", null);
      String rsdValue = JsonUtil.getString(localData, "rsd", "");
      String eValue = JsonUtil.getString(localData, "e", "");
      // Tracker failures are ignored so the ad entries can still be parsed, although
      // applyDownloadLimit later relies on the tracker.
      try
      {
        if (limitTracker == null) {
          limitTracker = new LimitTracker(rsdValue, eValue);
        } else {
          limitTracker.setE(eValue);
          limitTracker.setRsd(rsdValue);
        }
      }
      catch (Exception localException) {}
      // The unit falls back to a fixed default text when u is absent, and every ad in this
      // response gets the same unit.
      String unit = JsonUtil.getString(localData, "u", "积分");
      AdList localAdList = new AdList();
      // A missing ad array comes back as null and fails on length(); the outer catch turns that
      // into a null list.
      JSONArray localJSONArray = JsonUtil.getJSONArray(localData, "ad", null);
      DebugLog.debug("original list size : %d", localJSONArray.length());
      for (int j = 0; j < localJSONArray.length(); j++) {
        // Each entry has its own catch, so one malformed ad is dropped without losing the rest.
        try
        {
          JSONObject localAdJson = localJSONArray.getJSONObject(j);
          int wadId = JsonUtil.getInt(localAdJson, "wadid", 0);
          int packageId = JsonUtil.getInt(localAdJson, "pkid", 0);
          String packageName = JsonUtil.getString(localAdJson, "pn", null);
          // Entries without pn are skipped entirely: no AdInfo is made for them and none of the
          // static maps are touched.
          if (packageName != null)
          {
            int versionCode = JsonUtil.getInt(localAdJson, "pvc", 0);
            String adKey = JsonUtil.getString(localAdJson, "adk", "");
            String name = JsonUtil.getString(localAdJson, "name", "");
            String iconUrl = JsonUtil.getString(localAdJson, "siu", "");
            String adText = JsonUtil.getString(localAdJson, "adtxt", "");
            String size = JsonUtil.getString(localAdJson, "size", "");
            int points = JsonUtil.getInt(localAdJson, "points", 0);
            int urlType = JsonUtil.getInt(localAdJson, "urlt", 0);
            String url = JsonUtil.getString(localAdJson, "url", "");
            String md5 = JsonUtil.getString(localAdJson, "md5code", "");
            String taskSteps = JsonUtil.getString(localAdJson, "task_steps", "");
            String taskAlert = JsonUtil.getString(localAdJson, "task_alert", "");
            String taskOpen = JsonUtil.getString(localAdJson, "task_open", "");
            int etm = JsonUtil.getInt(localAdJson, "etm", 0);
            AdTaskList localTaskList = null;
            try
            {
              JSONArray localTaskArray = JsonUtil.getJSONArray(localAdJson, "tasks", null);
              // When tasks is absent or empty, the ad gets no task list, and its incomplete and
              // completed flags keep any value from an earlier parse.
              if ((localTaskArray != null) && (localTaskArray.length() != 0))
              {
                localTaskList = new AdTaskList();
                int incomplete = 0;
                int completed = 0;
                for (int t = 0; t < localTaskArray.length(); t++) {
                  try
                  {
                    JSONObject localTaskJson = localTaskArray.getJSONObject(t);
                    AdTask localTask = new AdTask();
                    localTask.setActionType(JsonUtil.getInt(localTaskJson, "at", 0));
                    localTask.setText(JsonUtil.getString(localTaskJson, "adtext", ""));
                    localTask.setPoints(JsonUtil.getInt(localTaskJson, "points", 0));
                    int status = JsonUtil.getInt(localTaskJson, "status", 0);
                    localTask.setStatus(status);
                    localTask.setEtm(JsonUtil.getInt(localTaskJson, "etm", 0));
                    localTaskList.add(localTask);
                    // The flags only ever get set during the loop. One task with status 0 marks
                    // the ad incomplete, one with status 1 marks it completed, and both can be
                    // set.
                    if (status == 0) {
                      incomplete = 1;
                    }
                    if (status == 1) {
                      completed = 1;
                    }
                  }
                  catch (Throwable localThrowable1) {}
                }
                // Sorted after all tasks are added, so the server's order is not kept; a task that
                // failed to parse is simply missing from the list.
                Collections.sort(localTaskList.getList(), TaskComparator.create());
                incompleteTaskMap.put(wadId, incomplete);
                completedTaskMap.put(wadId, completed);
              }
            }
            catch (Throwable localThrowable2) {}
            int actionType = JsonUtil.getInt(localAdJson, "at", 5);
            int isr = JsonUtil.getInt(localAdJson, "isr", 0);
            int er = JsonUtil.getInt(localAdJson, "er", 0);
            int exp = JsonUtil.getInt(localAdJson, "exp", 0);
            int lb = JsonUtil.getInt(localAdJson, "lb", 0);
            // Any at other than 3 or 5, including a missing one, is normalised to 5.
            if ((actionType != 3) && (actionType != 5)) {
              actionType = 5;
            }
            // An ad worth no points is treated as already installed and opened: isr and er are
            // forced to 1, and registerDownloadTasks then records that.
            if (points <= 0)
            {
              isr = 1;
              er = 1;
            }
            AdInfo localAdInfo = new AdInfo();
            localAdInfo.setId(wadId);
            localAdInfo.setPackageId(packageId);
            localAdInfo.setPackageName(packageName);
            localAdInfo.setVersionCode(versionCode);
            localAdInfo.setAdKey(adKey);
            localAdInfo.setName(name);
            localAdInfo.setIconUrl(iconUrl);
            localAdInfo.setAdText(adText);
            localAdInfo.setSize(size);
            localAdInfo.setPoints(points);
            // A urlt of 1 sends url to the web URL and leaves the download URL and md5 null; any
            // other urlt does the reverse. An empty url sets neither.
            if (!TextUtil.isEmpty(url))
            {
              localAdInfo.setWebUrl(urlType == 1 ? url : null);
              localAdInfo.setDownloadUrl(urlType != 1 ? url : null);
              localAdInfo.setMd5(urlType != 1 ? md5 : null);
            }
            localAdInfo.setTaskSteps(taskSteps);
            localAdInfo.setTaskAlert(taskAlert);
            localAdInfo.setTaskOpen(taskOpen);
            // etm is scaled by 1000 here, and openAd passes this stored value straight to a
            // reminder, whereas task etm values are scaled in openAd instead. Example: etm 30
            // becomes 30000.
            localAdInfo.setEtm(etm * 1000);
            if ((localTaskList != null) && (localTaskList.size() > 0)) {
              localAdInfo.setTasks(localTaskList);
            }
            localAdInfo.setActionType(actionType);
            localAdInfo.setIsr(isr);
            localAdInfo.setEr(er);
            localAdInfo.setExp(exp);
            localAdInfo.setRsd(rsdValue);
            localAdInfo.setE(eValue);
            localAdInfo.setUnit(unit);
            localAdInfo.setLb(lb);
            // These static entries outlive the returned list. Each parse overwrites them, but
            // nothing here removes them, so an ad dropped later by the filters still has its
            // statuses tracked.
            packageNames.put(wadId, HashUtil.hash(packageName));
            installFlagMap.put(wadId, isr);
            openFlagMap.put(wadId, er);
            // Keyed by the hashCode of the hashed name, the same key that installStatusMap and
            // openStatusMap use.
            wadIdByPackageHash.put(HashUtil.hash(packageName).hashCode(), wadId);
            // Called with the raw url even when it is a web URL; markCachedAd acts only when the
            // ad's flags allow it.
            markCachedAd(wadId, url, md5);
            localAdList.add(localAdInfo);
          }
        }
        catch (Throwable localThrowable3) {}
      }
      // The logged count excludes entries that had no pn or that threw while parsing.
      DebugLog.debug("filter (remove invalid data) : %d", localAdList.size());
      return localAdList;
    }
    catch (Throwable localThrowable4)
    {
      DebugLog.error("parse ad list json error!", localThrowable4);
    }
    return null;
  }

  private void markCachedAd(int paramAdId, String paramUrl, String paramMd5)
  {
    try
    {
      // Missing installed and install-flag entries read as 1. The file check therefore runs only
      // for an ad parsed with isr 0, found not installed, and with no download state yet. Example:
      // isr 0, installed 0, status 0 and an existing file for this url and md5 set the status to
      // 1.
      int installed = installedMap.get(paramAdId, 1);
      int installFlag = installFlagMap.get(paramAdId, 1);
      int downloadStatus = downloadStatusMap.get(paramAdId, 0);
      if ((installFlag == 0) && (installed == 0) && (downloadStatus == 0))
      {
        File localFile = ApkDownloadManager.getInstance(appContext).getDownloadedFile(paramUrl, paramMd5);
        if ((localFile != null) && (localFile.exists())) {
          downloadStatusMap.put(paramAdId, 1);
        }
      }
    }
    catch (Throwable localThrowable) {}
  }

  /**
   * Saves one AdRecord per ad that has a non-empty hashed package name, all in a single saveAll
   * call. Ads whose isr or er is 1 are marked installed or opened both in the record and in
   * ActionStatusManager.
   */
  private void registerDownloadTasks(AdList paramAdList)
  {
    try
    {
      List<AdRecord> localList = new ArrayList<AdRecord>();
      AdRecordStore localStore = AdRecordStore.getInstance(appContext);
      for (int i = 0; i < paramAdList.size(); i++) {
        // A failure on one ad skips only that ad's record.
        try
        {
          AdRecord localRecord = new AdRecord();
          String packageKey = HashUtil.hash(paramAdList.get(i).getPackageName());
          if (!TextUtil.isEmpty(packageKey))
          {
            localRecord.setName(paramAdList.get(i).getName());
            localRecord.setPackageKey(packageKey);
            if (paramAdList.get(i).getIsr() == 1)
            {
              localRecord.setInstallStatus(1);
              // Action types 3 and 13 are the ones that onActionType_StatusChange routes into
              // installStatusMap and openStatusMap.
              ActionStatusManager.getInstance().setStatus(packageKey, 3, 1);
            }
            if (paramAdList.get(i).getEr() == 1)
            {
              localRecord.setOpenStatus(1);
              ActionStatusManager.getInstance().setStatus(packageKey, 13, 1);
            }
            localRecord.setExp(paramAdList.get(i).getExp());
            localRecord.setAdId(paramAdList.get(i).getId());
            localList.add(localRecord);
          }
        }
        catch (Throwable localThrowable)
        {
        }
      }
      if ((localList != null) || (localList.size() > 0))
      {
        localStore.saveAll(localList);
      }
    }
    catch (Throwable localThrowable1) {}
  }

  /**
   * Does not remove any ad from the list. Only ads without a web URL are checked: installed ones
   * may be marked installed and opened and collected for reporting, and uninstalled ones get
   * installed 0 and a cached-file check.
   */
  private void filterInstalledApps(AdList paramAdList)
  {
    ArrayList<String> localArrayList = null;
    try
    {
      for (int i = 0; i < paramAdList.size(); i++)
      {
        AdInfo localAdInfo = paramAdList.get(i);
        if (TextUtil.isEmpty(localAdInfo.getWebUrl()))
        {
          String packageName = localAdInfo.getPackageName();
          String packageKey = HashUtil.hash(packageName);
          if (PackageUtil.isInstalled(appContext, packageName))
          {
            // Only ads with isr 0 whose stored record has state 0 are updated; an app already
            // counted by the server or by the store is left alone.
            if (0 == localAdInfo.getIsr())
            {
              AdRecordStore localStore = AdRecordStore.getInstance(appContext);
              // If the store returns null for this key, the NullPointerException ends the loop
              // through the catch, but finally still reports the names gathered so far.
              if (0 == localStore.get(packageKey).getState())
              {
                AdRecord localRecord = new AdRecord();
                localRecord.setPackageKey(packageKey);
                localRecord.setInstallStatus(1);
                localRecord.setOpenStatus(1);
                ActionStatusManager.getInstance().setStatus(packageKey, 3, 1);
                ActionStatusManager.getInstance().setStatus(packageKey, 13, 1);
                // Only an existing record is updated and a missing one is not created, yet the
                // statuses above are still set and the name is still reported.
                if (localStore.exists(localRecord)) {
                  localStore.update(localRecord);
                }
                if (localArrayList == null) {
                  localArrayList = new ArrayList<String>();
                }
                localArrayList.add(packageName);
              }
            }
          }
          else {
            // Only apps found not installed get installed 0. That allows markCachedAd to look for
            // a downloaded file, here on the first load as well as on later ones.
            installedMap.put(localAdInfo.getId(), 0);
            // Uses the download URL and md5, which are null only for web ads, and those never
            // reach this branch.
            markCachedAd(localAdInfo.getId(), localAdInfo.getDownloadUrl(), localAdInfo.getMd5());
          }
        }
      }
    }
    catch (Throwable localThrowable)
    {
      return;
    }
    finally
    {
      // finally runs on both the normal and the failed path, so collected names are reported even
      // after an exception; reporting errors are swallowed.
      try
      {
        if ((localArrayList != null) && (localArrayList.size() > 0))
        {
          InstalledAppReporter.report(appContext, localArrayList);
        }
      }
      catch (Throwable localThrowable1) {}
      DebugLog.debug("filter (handle app that already exists in the local) : %d", paramAdList.size());
    }
  }

  /**
   * Asks the limit endpoint for it and il and returns il minus it. Example: il 5 and it 2 give 3.
   * A failed request, a non-zero c, it above il, or any parse error gives 0.
   */
  private int getRemainingInstallCount(String paramRsd, String paramE)
  {
    ApiRequest localRequest = new ApiRequest();
    localRequest.setRsd(paramRsd);
    localRequest.setE(paramE);
    localRequest.setUrl(ServerUrls.getLimitCountUrl());
    String url = UrlBuilder.buildRequestUrl(appContext, localRequest);
    JSONObject localJSONObject = null;
    try
    {
      localJSONObject = requestJson(url, "request limit count url failed ! Can't get limitcount json data");
    }
    catch (Throwable localThrowable1)
    {
      DebugLog.exception(localThrowable1);
    }
    if (localJSONObject == null) {
      return 0;
    }
    try
    {
      int code = JsonUtil.getInt(localJSONObject, "c", -1);
      if (code != 0)
      {
        DebugLog.warn("request limit count url failed ! error code : %d", code);
        return 0;
      }
      JSONObject localData = JsonUtil.getJSONObject(localJSONObject, "d", null);
      int installTimes = JsonUtil.getInt(localData, "it", 0);
      int installLimit = JsonUtil.getInt(localData, "il", 0);
      if (installTimes > installLimit)
      {
        DebugLog.warn("request limit count url success but result invalid ! installTimes > installMaxLimitTimes");
        return 0;
      }
      return installLimit - installTimes;
    }
    catch (Throwable localThrowable2) {}
    return 0;
  }

  private void applyDownloadLimit(AdList paramAdList)
  {
    int limit = 0;
    try
    {
      // If limitTracker is null, this call throws, the catch logs it, and the list is left
      // untouched.
      limit = getRemainingInstallCount(limitTracker.getRsd(), limitTracker.getE());
      // Only lists longer than the limit are trimmed. Only ads with status 1 count toward the
      // limit, and the first ones in list order are kept. Example: limit 2 with statuses 1, 3, 1,
      // 1 removes only the last ad. A limit of 0, as after a failed request, removes every status
      // 1 ad.
      if (paramAdList.size() > limit)
      {
        ArrayList<AdInfo> localArrayList = new ArrayList<AdInfo>();
        int kept = 0;
        for (int k = 0; k < paramAdList.size(); k++)
        {
          AdInfo localAdInfo = paramAdList.get(k);
          if (localAdInfo.getStatus() == 1)
          {
            if (kept < limit)
            {
              kept++;
            }
            else
            {
              localArrayList.add(localAdInfo);
              continue;
            }
          }
        }
        if (localArrayList.size() != 0) {
          paramAdList.removeItems(localArrayList);
        }
      }
    }
    catch (Exception localException)
    {
      DebugLog.exception(localException);
      return;
    }
    finally
    {
      // The count is logged even when the catch has returned early.
      DebugLog.debug("filter (download limit %d) : %d", limit, paramAdList.size());
    }
  }

  /**
   * Removes ads by status according to bits 2, 4 and 8. Each ad is tested against the bits in that
   * order, so it is collected at most once.
   */
  private void filterByFlags(AdList paramAdList, int paramFlags)
  {
    boolean notCompleted = false;
    boolean extraTask = false;
    boolean completed = false;
    try
    {
      try
      {
        if ((paramAdList == null) || (paramAdList.isEmpty())) {
          return;
        }
        ArrayList<AdInfo> localArrayList = new ArrayList<AdInfo>();
        notCompleted = (paramFlags & 0x2) != 0;
        extraTask = (paramFlags & 0x4) != 0;
        completed = (paramFlags & 0x8) != 0;
        for (int i = 0; i < paramAdList.size(); i++) {
          if ((notCompleted) && (paramAdList.get(i).getStatus() == 1)) {
            localArrayList.add(paramAdList.get(i));
          } else if ((extraTask) && (paramAdList.get(i).getStatus() == 4)) {
            localArrayList.add(paramAdList.get(i));
          } else if ((completed) && (paramAdList.get(i).getStatus() == 3)) {
            localArrayList.add(paramAdList.get(i));
          }
        }
        // Nothing matched, so the list is left as it is.
        if (localArrayList.isEmpty()) {
          return;
        }
        paramAdList.removeItems(localArrayList);
      }
      catch (Exception localException)
      {
        DebugLog.exception(localException);
      }
    }
    finally
    {
      // Builds the log label from the flags; for example, flags 6 give not completed && has extra
      // task. Flags with none of those bits log nothing.
      if ((notCompleted) || (extraTask) || (completed))
      {
        StringBuilder localStringBuilder = new StringBuilder();
        if (notCompleted) {
          localStringBuilder.append("not completed");
        }
        if (extraTask)
        {
          localStringBuilder.append(localStringBuilder.length() == 0 ? "" : " && ").append("has extra task");
        }
        if (completed)
        {
          localStringBuilder.append(localStringBuilder.length() == 0 ? "" : " && ").append("completed");
        }
        DebugLog.debug("filter (filter %s ad) : %d", localStringBuilder.toString(), paramAdList.size());
      }
    }
  }

  /**
   * paramBoolean selects dtype 2 when true and dtype 1 when false. The hot and new lists request
   * page 1 of max(adLimit, 80) app ads. Any other paramType is sent as rtype with adLimit and must
   * be 1 to 4; otherwise the result is null.
   */
  public AdList getAdList(int paramType, boolean paramBoolean)
    throws ErrorCodeException, NetworkException
  {
    int dtype = paramBoolean ? 2 : 1;
    switch (paramType)
    {
    case AD_LIST_HOT:
      // Flags 6 drop status 1 and status 4 ads and skip the limit; the new list's flags 10 drop
      // status 1 and status 3 ads instead.
      return fetchAdList(1, adLimit >= 80 ? adLimit : 80, AD_TYPE_APP, 0, dtype, 1, 6);
    case AD_LIST_NEW:
      return fetchAdList(1, adLimit >= 80 ? adLimit : 80, AD_TYPE_APP, 0, dtype, 1, 10);
    default:
    {
      // Flag 1 applies the download limit, and extraTaskEnabled adds 8, which drops status 3 ads.
      int flags = 1;
      if (extraTaskEnabled) {
        flags |= 8;
      }
      return fetchAdList(1, adLimit, paramType, 0, dtype, 1, flags);
    }
    }
  }

  /**
   * Returns at once and leaves the fetch to LoadAdListTask on the executor. A null callback is
   * logged and no work is queued.
   */
  public void loadAdListAsync(int paramType, boolean paramBoolean, AdListCallback paramCallback)
  {
    if (paramCallback == null)
    {
      DebugLog.warn("*** Npat can't be null! ***");
      return;
    }
    executor.execute(new LoadAdListTask(this, paramType, paramBoolean, paramCallback));
  }

  @Deprecated
  public AdList getDefaultAdList()
    throws ErrorCodeException, NetworkException
  {
    // Same as getAdList(AD_LIST_HOT, true): dtype 2 and at least 80 ads.
    return getAdList(AD_LIST_HOT, true);
  }

  /**
   * Fetches a detail document at the detail base URL plus a slash, the detail id and .js; for
   * example, detail id 42 gives .../42.js. Returns null when the body lacks d or liu or fails to
   * parse; only a failed fetch throws.
   */
  public AdDetail fetchAdDetail(AdInfo paramAdInfo)
    throws NetworkException
  {
    StringBuffer localStringBuffer = new StringBuffer(512);
    localStringBuffer.append(ServerUrls.getAdDetailUrl());
    localStringBuffer.append("/");
    localStringBuffer.append(paramAdInfo.getDetailId());
    localStringBuffer.append(".js");
    JSONObject localJSONObject = requestJson(localStringBuffer.toString(), "Can't get the json data of AdDetail, packagename = %s", paramAdInfo.getPackageName());
    if (localJSONObject != null) {
      try
      {
        JSONObject localData = JsonUtil.getJSONObject(localJSONObject, "d", null);
        if (localData == null)
        {
          DebugLog.warn("Ad Detail json data is invalid");
          return null;
        }
        String url = JsonUtil.getString(localData, "url", "");
        String versionName = JsonUtil.getString(localData, "pvn", "");
        String iconUrl = JsonUtil.getString(localData, "siu", "");
        JSONArray localJSONArray = JsonUtil.getJSONArray(localData, "liu", null);
        String[] imageUrls = new String[localJSONArray.length()];
        // An image entry that fails to read stays null in the array instead of shortening it.
        for (int i = 0; i < localJSONArray.length(); i++) {
          try
          {
            imageUrls[i] = localJSONArray.getString(i);
          }
          catch (JSONException localJSONException) {}
        }
        String description = JsonUtil.getString(localData, "desc", "");
        String size = JsonUtil.getString(localData, "size", "");
        String category = JsonUtil.getString(localData, "cat", "");
        String author = JsonUtil.getString(localData, "author", "");
        String md5 = JsonUtil.getString(localData, "md5code", "");
        String lastEdit = JsonUtil.getString(localData, "last_edit", "");
        AdDetail localAdDetail = new AdDetail(paramAdInfo);
        localAdDetail.setDownloadUrl(url);
        localAdDetail.setVersionName(versionName);
        localAdDetail.setIconUrl(iconUrl);
        localAdDetail.setImageUrls(imageUrls);
        localAdDetail.setDescription(description);
        localAdDetail.setSize(size);
        localAdDetail.setCategory(category);
        localAdDetail.setAuthor(author);
        localAdDetail.setMd5(md5);
        localAdDetail.setLastEdit(lastEdit);
        // The detail carries its own download url and md5, so the cached-file check is repeated
        // with those values.
        markCachedAd(paramAdInfo.getId(), url, md5);
        return localAdDetail;
      }
      catch (Throwable localThrowable) {}
    }
    return null;
  }

  /**
   * Same pattern as loadAdListAsync: a null callback is logged and ignored; otherwise
   * LoadAdDetailTask runs on the executor.
   */
  public void fetchAdDetailAsync(AdInfo paramAdInfo, AdDetailCallback paramCallback)
  {
    if (paramCallback == null)
    {
      DebugLog.warn("*** Npap can't be null! ***");
      return;
    }
    executor.execute(new LoadAdDetailTask(this, paramAdInfo, paramCallback));
  }

  /**
   * An installed app is launched and may get a reminder. Any other app is handed to OpenAdTask on
   * AsyncExecutor, which is the only path that receives paramCallback. All errors are swallowed,
   * so the caller gets no signal of failure.
   */
  public void openAd(AdDetail paramAdDetail, AdOpenCallback paramCallback)
  {
    try
    {
      if (paramAdDetail == null)
      {
        DebugLog.warn("Object is null! Open/Download Failed! Please make sure the value is not null!");
        return;
      }
      if (PackageUtil.isInstalled(appContext, paramAdDetail.getPackageName()))
      {
        AppLauncher.launch(appContext, paramAdDetail.getPackageName());
        // For status 1, a reminder is scheduled only when the ad has no web URL and a non-zero
        // etm, and the stored etm is used as the delay.
        if (paramAdDetail.getStatus() == 1)
        {
          if ((!TextUtil.isEmpty(paramAdDetail.getWebUrl())) || (paramAdDetail.getEtm() == 0)) {
            return;
          }
          Reminder localReminder = new Reminder();
          localReminder.setPackageKey(HashUtil.hash(paramAdDetail.getPackageName()));
          localReminder.setName(paramAdDetail.getName());
          localReminder.setDelay(paramAdDetail.getEtm());
          ReminderScheduler.schedule(appContext, localReminder);
          return;
        }
        // For status 4, only the first task with status 1 and a positive etm is used. Its count
        // URL is cached under a key derived from the hashed package name, and a type 1 reminder is
        // scheduled after 1000 times the task's etm. Example: a task etm of 60 gives a delay of
        // 60000.
        if (paramAdDetail.getStatus() == 4)
        {
          AdTaskList localTaskList = paramAdDetail.getTasks();
          for (int k = 0; k < localTaskList.size(); k++)
          {
            AdTask localTask = localTaskList.get(k);
            if ((localTask.getStatus() != 1) || (localTask.getEtm() <= 0)) {
              continue;
            }
            ApiRequest localRequest = buildCountRequest(paramAdDetail.getId(), paramAdDetail.getRsd(), paramAdDetail.getE(), paramAdDetail.getAdKey());
            // buildCountRequest returns null only when it throws, in which case nothing is cached
            // or scheduled.
            if (localRequest == null) {
              return;
            }
            String countUrl = UrlBuilder.buildTypedRequestUrl(appContext, localRequest, 4);
            // The key is hashed from the fixed prefix plus the hashed package name. Each package
            // therefore has one cached count URL, and a later call replaces it.
            String cacheKey = HashUtil.hash("AT4URL" + HashUtil.hash(paramAdDetail.getPackageName()));
            CacheStore.put(appContext, cacheKey, countUrl, 86400000L);
            Reminder localReminder2 = new Reminder();
            localReminder2.setPackageKey(HashUtil.hash(paramAdDetail.getPackageName()));
            localReminder2.setName(paramAdDetail.getName());
            localReminder2.setDelay(1000 * localTask.getEtm());
            localReminder2.setType(1);
            ReminderScheduler.schedule(appContext, localReminder2);
            return;
          }
          return;
        }
        // An installed app with any other status is only launched.
        return;
      }
      AsyncExecutor.execute(new OpenAdTask(this, paramAdDetail, paramCallback));
    }
    catch (Throwable localThrowable)
    {
    }
  }

  public void openAd(AdDetail paramAdDetail)
  {
    openAd(paramAdDetail, null);
  }

  public void openAd(AdInfo paramAdInfo)
  {
    // Wraps the list entry in an AdDetail without fetching details, then follows the same path.
    openAd(new AdDetail(paramAdInfo));
  }

  /**
   * Builds a request to the count endpoint that carries rsd, e and an encoded query. Example:
   * wadid 7 and adk abc give wadid=7&adk=abc&entc=512&pos=game&hsd=0 before encoding. Returns null
   * if anything throws.
   */
  ApiRequest buildCountRequest(int paramAdId, String paramRsd, String paramE, String paramAdKey)
  {
    try
    {
      ApiRequest localRequest = new ApiRequest();
      localRequest.setUrl(ServerUrls.getCountUrl());
      localRequest.setRsd(paramRsd);
      localRequest.setE(paramE);
      StringBuffer localStringBuffer = new StringBuffer(512);
      localStringBuffer.append("wadid=");
      localStringBuffer.append(paramAdId);
      localStringBuffer.append("&adk=");
      localStringBuffer.append(paramAdKey);
      localStringBuffer.append("&entc=");
      localStringBuffer.append(512);
      localStringBuffer.append("&pos=");
      localStringBuffer.append("game");
      localStringBuffer.append("&hsd=");
      localStringBuffer.append(0);
      String query = QueryEncoder.encode(localStringBuffer.toString());
      localRequest.setParams(query);
      return localRequest;
    }
    catch (Throwable localThrowable) {}
    return null;
  }

  /**
   * paramDone is passed through to AdTaskRunner, and every caller here sets it to true when the
   * ad's status is 3.
   */
  private void startAdTask(int paramAdId, String paramRsd, String paramE, String paramAdKey, boolean paramDone, AdTaskCallback paramCallback)
  {
    AsyncExecutor.execute(new AdTaskRunner(this, paramDone, paramCallback, paramAdId, paramRsd, paramE, paramAdKey));
  }

  public void installAd(AdInfo paramAdInfo, AdTaskCallback paramCallback)
  {
    startAdTask(paramAdInfo.getId(), paramAdInfo.getRsd(), paramAdInfo.getE(), paramAdInfo.getAdKey(), paramAdInfo.getStatus() == 3, paramCallback);
  }

  public void installAd(AdInfo paramAdInfo)
  {
    installAd(paramAdInfo, null);
  }

  public void installAd(AdDetail paramAdDetail, AdTaskCallback paramCallback)
  {
    startAdTask(paramAdDetail.getId(), paramAdDetail.getRsd(), paramAdDetail.getE(), paramAdDetail.getAdKey(), paramAdDetail.getStatus() == 3, paramCallback);
  }

  public void installAd(AdDetail paramAdDetail)
  {
    installAd(paramAdDetail, null);
  }

  /**
   * Unlike installAd, passes only the wadid and the callback to AdTaskByIdRunner.
   */
  public void installAdById(int paramAdId, AdTaskCallback paramCallback)
  {
    AsyncExecutor.execute(new AdTaskByIdRunner(this, paramCallback, paramAdId));
  }

  public void installAdById(int paramAdId)
  {
    installAdById(paramAdId, null);
  }

  public void startService()
  {
    ServiceLauncher.start(appContext);
  }

  /**
   * Removes both listeners when an instance exists, then stops the background service. instance
   * itself stays set, so a later getInstance returns this same object without registering the
   * listeners again.
   */
  public void release()
  {
    try
    {
      if (instance != null)
      {
        ApkDownloadManager.getInstance(appContext).removeListener(this);
        ActionStatusManager.getInstance().removeListener(this);
      }
      ServiceLauncher.stop(appContext);
    }
    catch (Throwable localThrowable1) {}
  }

  /**
   * Hands the decision to AdSwitch, along with the application context and the given default.
   */
  public boolean isAdEnabled(boolean paramDefault)
  {
    return AdSwitch.isEnabled(appContext, paramDefault);
  }

  public void setExtraTaskEnabled(boolean paramEnabled)
  {
    extraTaskEnabled = paramEnabled;
  }

  public boolean isExtraTaskEnabled()
  {
    return extraTaskEnabled;
  }

  /**
   * Takes effect on the next getAdList call; no range check is made here.
   */
  public synchronized void setAdLimit(int paramLimit)
  {
    if (paramLimit != adLimit) {
      adLimit = paramLimit;
    }
  }

  /**
   * Derives a status from the static maps. An unknown wadid gives 3. When install and open status
   * are both 1, the result is 4 if either task flag is set and 3 if neither is. Any other case
   * gives 1. Example: install 1 and open 0 give 1.
   */
  static int getAdStatus(int paramAdId)
  {
    String packageKey = packageNames.get(paramAdId);
    if (packageKey == null)
    {
      DebugLog.warn("invalid wadid , app is null!");
      return 3;
    }
    int keyHash = packageKey.hashCode();
    // Missing entries read as 0, so an ad with no status events yet comes out as 1.
    int installStatus = installStatusMap.get(keyHash);
    int openStatus = openStatusMap.get(keyHash);
    if ((installStatus == 1) && (openStatus == 1))
    {
      if ((incompleteTaskMap.get(paramAdId, 0) == 1) || (completedTaskMap.get(paramAdId, 0) == 1)) {
        return 4;
      }
      return 3;
    }
    return 1;
  }

  /**
   * Returns 0 for a wadid that has no download state.
   */
  static int getDownloadStatus(int paramAdId)
  {
    return downloadStatusMap.get(paramAdId);
  }

  /**
   * Action types 3 and 13 store install and open status per package key. Type 4 looks up the wadid
   * and sets completedTaskMap to 0 when the status is 1 and to 1 for any other status; an unknown
   * key looks up wadid 0. Other types are ignored.
   */
  @Override
  public void onActionType_StatusChange(String paramPackageKey, int paramActionType, int paramStatus)
  {
    switch (paramActionType){
    case 3:
      installStatusMap.put(paramPackageKey.hashCode(), paramStatus);
      break;
    case 13:
      openStatusMap.put(paramPackageKey.hashCode(), paramStatus);
      break;
    case 4:
    {
      int adId = wadIdByPackageHash.get(paramPackageKey.hashCode());
      completedTaskMap.put(adId, paramStatus == 1 ? 0 : 1);
      break;
    }
    default:
      break;
    }
  }

  @Override
  public void onApkDownloadBeforeStart_FileLock(DownloadTask paramTask) {}

  @Override
  public void onApkDownloadStart(DownloadTask paramTask)
  {
    try
    {
      // The download state is recorded only when at least one listener is registered; with none,
      // the method returns before touching downloadStatusMap.
      List localList = getListeners();
      if ((paramTask != null) && (localList != null) && (localList.size() > 0))
      {
        int identifierHash = paramTask.getIdentifier().hashCode();
        int adId = wadIdByHash.get(identifierHash);
        if (adId == 0) {
          return;
        }
        downloadStatusMap.put(adId, 2);
        for (int k = 0; k < localList.size(); k++)
        {
          // Listeners are cast to DiyAppNotify, so a listener of another type throws; the catch
          // then ends delivery to the remaining listeners.
          DiyAppNotify localDiyAppNotify = (DiyAppNotify)localList.get(k);
          if (localDiyAppNotify != null) {
            // Called directly when already on the main thread, otherwise posted to it, so
            // listeners always run on the main thread.
            if (MainThread.isMainThread())
            {
              localDiyAppNotify.onDownloadStart(adId);
            }
            else
            {
              MainThread.getInstance().post(new DownloadStartNotifyTask(this, localDiyAppNotify, adId));
            }
          }
        }
        return;
      }
    }
    catch (Throwable localThrowable) {}
  }

  @Override
  public void onApkDownloadProgressUpdate(DownloadTask paramTask, long paramContentLength, long paramCompleteLength, int paramPercent, long paramBytesPerSecond)
  {
    try
    {
      List localList = getListeners();
      if ((paramTask != null) && (localList != null) && (localList.size() > 0))
      {
        int identifierHash = paramTask.getIdentifier().hashCode();
        int adId = wadIdByHash.get(identifierHash);
        if (adId == 0) {
          return;
        }
        // Progress keeps the state at 2, just like start.
        downloadStatusMap.put(adId, 2);
        for (int k = 0; k < localList.size(); k++)
        {
          DiyAppNotify localDiyAppNotify = (DiyAppNotify)localList.get(k);
          if (localDiyAppNotify != null) {
            if (MainThread.isMainThread())
            {
              localDiyAppNotify.onDownloadProgressUpdate(adId, paramContentLength, paramCompleteLength, paramPercent, paramBytesPerSecond);
            }
            else
            {
              MainThread.getInstance().post(new DownloadProgressNotifyTask(this, localDiyAppNotify, adId, paramContentLength, paramCompleteLength, paramPercent, paramBytesPerSecond));
            }
          }
        }
        return;
      }
    }
    catch (Throwable localThrowable) {}
  }

  @Override
  public void onApkDownloadSuccess(DownloadTask paramTask)
  {
    try
    {
      List localList = getListeners();
      if ((paramTask != null) && (localList != null) && (localList.size() > 0))
      {
        int identifierHash = paramTask.getIdentifier().hashCode();
        int adId = wadIdByHash.get(identifierHash);
        if (adId == 0) {
          return;
        }
        // 1 marks the download as finished; markCachedAd also sets 1 when a file is already
        // present.
        downloadStatusMap.put(adId, 1);
        for (int k = 0; k < localList.size(); k++)
        {
          DiyAppNotify localDiyAppNotify = (DiyAppNotify)localList.get(k);
          if (localDiyAppNotify != null) {
            if (MainThread.isMainThread())
            {
              localDiyAppNotify.onDownloadSuccess(adId);
            }
            else
            {
              MainThread.getInstance().post(new DownloadSuccessNotifyTask(this, localDiyAppNotify, adId));
            }
          }
        }
        return;
      }
    }
    catch (Throwable localThrowable) {}
  }

  @Override
  public void onApkDownloadStop(DownloadTask paramTask) {}

  @Override
  public void onApkDownloadFailed(DownloadTask paramTask)
  {
    try
    {
      List localList = getListeners();
      if ((paramTask != null) && (localList != null) && (localList.size() > 0))
      {
        int identifierHash = paramTask.getIdentifier().hashCode();
        int adId = wadIdByHash.get(identifierHash);
        if (adId == 0) {
          return;
        }
        // A failed download resets the state to 0, so markCachedAd may look for a file again on
        // the next parse.
        downloadStatusMap.put(adId, 0);
        for (int k = 0; k < localList.size(); k++)
        {
          DiyAppNotify localDiyAppNotify = (DiyAppNotify)localList.get(k);
          if (localDiyAppNotify != null) {
            if (MainThread.isMainThread())
            {
              localDiyAppNotify.onDownloadFailed(adId);
            }
            else
            {
              MainThread.getInstance().post(new DownloadFailedNotifyTask(this, localDiyAppNotify, adId));
            }
          }
        }
        return;
      }
    }
    catch (Throwable localThrowable) {}
  }

  /**
   * Receives the identifier hash directly instead of a task. It sets installedMap to 1, which
   * stops markCachedAd from checking files for this ad. As with downloads, nothing is recorded
   * when no listener is registered.
   */
  @Override
  public void onApkInstallSuccess(int paramIdentifierHash)
  {
    try
    {
      List localList = getListeners();
      if ((localList == null) || (localList.size() <= 0)) {
        return;
      }
      int adId = wadIdByHash.get(paramIdentifierHash);
      if (adId == 0) {
        return;
      }
      installedMap.put(adId, 1);
      for (int j = 0; j < localList.size(); j++)
      {
        DiyAppNotify localDiyAppNotify = (DiyAppNotify)localList.get(j);
        if (localDiyAppNotify != null) {
          if (MainThread.isMainThread())
          {
            localDiyAppNotify.onInstallSuccess(adId);
          }
          else
          {
            MainThread.getInstance().post(new InstallSuccessNotifyTask(this, localDiyAppNotify, adId));
          }
        }
      }
      return;
    }
    catch (Throwable localThrowable) {}
  }
}
