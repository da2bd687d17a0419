package krmd.karmedinformer.base;

/**
 * Rest servis çağrımlarından dönen cevap geldiğinde iletmek için ortak arayüz
 */
public interface IResponseClass<T> {

    /**
     * @param result iletilmek istenen sınıf
     */
    public void onComplete(T result);
}
