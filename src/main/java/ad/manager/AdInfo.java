/*
 * Holds one ad of the list as plain fields filled through setters, plus two getters that are not
 * backed by fields. getStatus and getDownloadStatus ask AdManager by this ad's id on every call,
 * so their values follow AdManager's state rather than anything stored here. AdDetail copies these
 * fields in its constructor. OpenAdTask reads the web url, download url, md5 and package name to
 * decide between browsing, installing and downloading.
 */
package ad.manager;

/**
 * One ad of the list. Its status and download status are read live from AdManager.
 */
public class AdInfo
{
  /**
   * id is the key for both AdManager lookups, so changing it changes what getStatus and
   * getDownloadStatus return.
   */
  private int id;
  /**
   * Read back only through getDetailId; no getter carries this field's own name.
   */
  private int packageId;
  /**
   * ApkDownloadManager keys finished downloads by this name, so an install is matched to its
   * download through it.
   */
  private String packageName;
  private int versionCode;
  private String adKey;
  private String name;
  private String iconUrl;
  private String adText;
  private String size;
  private int points;
  /**
   * When not empty, OpenAdTask opens this in the browser and ignores the download url.
   */
  private String webUrl;
  /**
   * When empty, OpenAdTask fetches the detail first. Its hashCode is the key that maps download
   * and install events back to the id.
   */
  private String downloadUrl;
  /**
   * Empty accepts any downloaded file as is. Otherwise ApkDownloadManager compares it
   * case-insensitively with the file's md5 hex.
   */
  private String md5;
  private String taskSteps;
  private String taskAlert;
  private String taskOpen;
  private int etm;
  /**
   * Null until setTasks is called. The object is shared with any AdDetail built from this ad.
   */
  private AdTaskList tasks;
  private int actionType;
  private int isr;
  private int er;
  private int exp;
  private String rsd;
  private String e;
  private String unit;
  private int lb;

  // 1 not done, 3 done, 4 done with an extra task.
  public int getStatus()
  {
    // Not cached: an ad whose id was never set is looked up with id 0.
    return AdManager.getAdStatus(getId());
  }

  // 0 none or failed, 1 downloaded, 2 downloading.
  public int getDownloadStatus()
  {
    // Asked anew on each call, so two calls can differ while a download runs.
    return AdManager.getDownloadStatus(getId());
  }

  public int getId()
  {
    return id;
  }

  public void setId(int paramId)
  {
    id = paramId;
  }

  // The pkid, which names the detail's address.
  public int getDetailId()
  {
    return packageId;
  }

  public void setPackageId(int paramPackageId)
  {
    packageId = paramPackageId;
  }

  public String getPackageName()
  {
    return packageName;
  }

  public void setPackageName(String paramPackageName)
  {
    packageName = paramPackageName;
  }

  public int getVersionCode()
  {
    return versionCode;
  }

  public void setVersionCode(int paramVersionCode)
  {
    versionCode = paramVersionCode;
  }

  public String getAdKey()
  {
    return adKey;
  }

  public void setAdKey(String paramAdKey)
  {
    adKey = paramAdKey;
  }

  public String getName()
  {
    return name;
  }

  public void setName(String paramName)
  {
    name = paramName;
  }

  public String getIconUrl()
  {
    return iconUrl;
  }

  public void setIconUrl(String paramIconUrl)
  {
    iconUrl = paramIconUrl;
  }

  public String getAdText()
  {
    return adText;
  }

  public void setAdText(String paramAdText)
  {
    adText = paramAdText;
  }

  public String getSize()
  {
    return size;
  }

  public void setSize(String paramSize)
  {
    size = paramSize;
  }

  public int getPoints()
  {
    return points;
  }

  public void setPoints(int paramPoints)
  {
    points = paramPoints;
  }

  public String getWebUrl()
  {
    return webUrl;
  }

  public void setWebUrl(String paramWebUrl)
  {
    webUrl = paramWebUrl;
  }

  public String getDownloadUrl()
  {
    return downloadUrl;
  }

  public void setDownloadUrl(String paramDownloadUrl)
  {
    downloadUrl = paramDownloadUrl;
  }

  public String getMd5()
  {
    return md5;
  }

  public void setMd5(String paramMd5)
  {
    md5 = paramMd5;
  }

  public String getTaskSteps()
  {
    return taskSteps;
  }

  public void setTaskSteps(String paramTaskSteps)
  {
    taskSteps = paramTaskSteps;
  }

  public String getTaskAlert()
  {
    return taskAlert;
  }

  public void setTaskAlert(String paramTaskAlert)
  {
    taskAlert = paramTaskAlert;
  }

  public String getTaskOpen()
  {
    return taskOpen;
  }

  public void setTaskOpen(String paramTaskOpen)
  {
    taskOpen = paramTaskOpen;
  }

  public int getEtm()
  {
    return etm;
  }

  public void setEtm(int paramEtm)
  {
    etm = paramEtm;
  }

  public AdTaskList getTasks()
  {
    return tasks;
  }

  public void setTasks(AdTaskList paramTasks)
  {
    tasks = paramTasks;
  }

  public int getActionType()
  {
    return actionType;
  }

  public void setActionType(int paramActionType)
  {
    actionType = paramActionType;
  }

  public int getIsr()
  {
    return isr;
  }

  public void setIsr(int paramIsr)
  {
    isr = paramIsr;
  }

  public int getEr()
  {
    return er;
  }

  public void setEr(int paramEr)
  {
    er = paramEr;
  }

  public int getExp()
  {
    return exp;
  }

  public void setExp(int paramExp)
  {
    exp = paramExp;
  }

  public String getRsd()
  {
    return rsd;
  }

  public void setRsd(String paramRsd)
  {
    rsd = paramRsd;
  }

  public String getE()
  {
    return e;
  }

  public void setE(String paramE)
  {
    e = paramE;
  }

  public String getUnit()
  {
    return unit;
  }

  public void setUnit(String paramUnit)
  {
    unit = paramUnit;
  }

  public int getLb()
  {
    return lb;
  }

  public void setLb(int paramLb)
  {
    lb = paramLb;
  }
}
