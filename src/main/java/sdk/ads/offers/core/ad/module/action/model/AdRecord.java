/*
 * Plain record of one ad, keyed by package key and stored as a row by AdRecordStore. getState
 * reduces the install and open status fields to one flag.
 */
package sdk.ads.offers.core.ad.module.action.model;

public class AdRecord
{
  private String name;
  private String packageKey;
  /**
   * AdRecordStore.update writes only this field and openStatus; the other fields are written by
   * saveAll alone.
   */
  private int installStatus;
  private int openStatus;
  private int exp;
  private int adId;

  /**
   * 0 while neither install nor open status is recorded, else 1.
   */
  public int getState()
  {
    // Any nonzero value counts: install 0 and open 2 gives 1; both 0 gives 0.
    return ((installStatus == 0) && (openStatus == 0)) ? 0 : 1;
  }

  public String getName()
  {
    return name;
  }

  public void setName(String paramName)
  {
    name = paramName;
  }

  public String getPackageKey()
  {
    return packageKey;
  }

  public void setPackageKey(String paramPackageKey)
  {
    packageKey = paramPackageKey;
  }

  public int getInstallStatus()
  {
    return installStatus;
  }

  public void setInstallStatus(int paramStatus)
  {
    installStatus = paramStatus;
  }

  public int getOpenStatus()
  {
    return openStatus;
  }

  public void setOpenStatus(int paramStatus)
  {
    openStatus = paramStatus;
  }

  public int getExp()
  {
    return exp;
  }

  public void setExp(int paramExp)
  {
    exp = paramExp;
  }

  public int getAdId()
  {
    return adId;
  }

  public void setAdId(int paramAdId)
  {
    adId = paramAdId;
  }
}
