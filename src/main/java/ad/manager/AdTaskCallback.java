/*
 * Hands back the ad id after a task report succeeds or fails.
 */
package ad.manager;

public interface AdTaskCallback
{
  void onSuccess(int adId);

  void onFailure(int adId);
}
