/*
 * Status envelope shared by service replies: _islem is the success flag, alongside an error code
 * and a message. RestClientConnection.CreateBasePack fills it for failures, and RestService reads
 * it before any typed result.
 */
package krmd.karmedinformer.base;

public class BasePack {
    Boolean _islem;
    String _errCode;
    String _errMessage;

    public BasePack() {

    }

    public String get_errCode() {
        return _errCode;
    }

    public void set_errCode(String _errCode) {
        this._errCode = _errCode;
    }

    public String get_errMessage() {
        return _errMessage;
    }

    public void set_errMessage(String _errMessage) {
        this._errMessage = _errMessage;
    }

    public Boolean get_islem() {
        return _islem;
    }

    public void set_islem(Boolean _islem) {
        this._islem = _islem;
    }
}
