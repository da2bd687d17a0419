package krmd.karmedinformer.base;

/**
 * Bağlantı yapılan işlemlerte sonuç cevabını gönderirken interface kullanıyoruz
 */
public interface TaskReturn {
    /**
     * Runs on the UI thread with the raw reply body or a failure-pack JSON string.
     */
    void onComplete(String result);
}
