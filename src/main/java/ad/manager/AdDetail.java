/*
 * Extends the list ad with detail-page fields: version name, image urls, description, category,
 * author and last edit. The constructor copies each AdInfo field through the setters, so a detail
 * starts as a copy of its list entry. The detail-only fields stay null until their own setters are
 * called. Status and download status are inherited getters that look up AdManager by id, so a
 * detail shows the same live state as the ad it was built from.
 */
package ad.manager;

/**
 * An ad with the fields of its detail page.
 */
public class AdDetail extends AdInfo
{
  private String versionName;
  private String[] imageUrls;
  private String description;
  private String category;
  private String author;
  private String lastEdit;

  /**
   * Strings and ints are copied by value, but setTasks gets the same AdTaskList object, so sorting
   * or adding tasks through either ad shows in both.
   */
  public AdDetail(AdInfo paramAdInfo)
  {
    setId(paramAdInfo.getId());
    // The packageId getter is named getDetailId, so this line carries the pkid across.
    setPackageId(paramAdInfo.getDetailId());
    setPackageName(paramAdInfo.getPackageName());
    setVersionCode(paramAdInfo.getVersionCode());
    setAdKey(paramAdInfo.getAdKey());
    setName(paramAdInfo.getName());
    setIconUrl(paramAdInfo.getIconUrl());
    setAdText(paramAdInfo.getAdText());
    setSize(paramAdInfo.getSize());
    setPoints(paramAdInfo.getPoints());
    setWebUrl(paramAdInfo.getWebUrl());
    setDownloadUrl(paramAdInfo.getDownloadUrl());
    setMd5(paramAdInfo.getMd5());
    setTaskSteps(paramAdInfo.getTaskSteps());
    setTaskAlert(paramAdInfo.getTaskAlert());
    setTaskOpen(paramAdInfo.getTaskOpen());
    setEtm(paramAdInfo.getEtm());
    setTasks(paramAdInfo.getTasks());
    setActionType(paramAdInfo.getActionType());
    setIsr(paramAdInfo.getIsr());
    setEr(paramAdInfo.getEr());
    setExp(paramAdInfo.getExp());
    setRsd(paramAdInfo.getRsd());
    setE(paramAdInfo.getE());
    setUnit(paramAdInfo.getUnit());
    setLb(paramAdInfo.getLb());
  }

  public String getVersionName()
  {
    return versionName;
  }

  public void setVersionName(String paramVersionName)
  {
    versionName = paramVersionName;
  }

  public String[] getImageUrls()
  {
    return imageUrls;
  }

  /**
   * The array is stored as given, so later writes the caller makes to it show here.
   */
  public void setImageUrls(String[] paramImageUrls)
  {
    imageUrls = paramImageUrls;
  }

  public String getDescription()
  {
    return description;
  }

  public void setDescription(String paramDescription)
  {
    description = paramDescription;
  }

  public String getCategory()
  {
    return category;
  }

  public void setCategory(String paramCategory)
  {
    category = paramCategory;
  }

  public String getAuthor()
  {
    return author;
  }

  public void setAuthor(String paramAuthor)
  {
    author = paramAuthor;
  }

  public String getLastEdit()
  {
    return lastEdit;
  }

  public void setLastEdit(String paramLastEdit)
  {
    lastEdit = paramLastEdit;
  }
}
