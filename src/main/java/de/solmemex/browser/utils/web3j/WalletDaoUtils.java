/*
 * Wraps the wallet table DAO with lookup, insert-or-replace, rename, backup and current-wallet
 * bookkeeping for locally stored wallets. All methods share one DAO taken from the application's
 * session when the class is first loaded. updateCurrent rewrites the current flag on every row,
 * getCurrent falls back to the first row when none is flagged, and setCurrentAfterDelete flags the
 * first remaining row.
 */
package de.solmemex.browser.utils.web3j;

import android.text.TextUtils;

import de.solmemex.browser.OdinApplication;
import de.solmemex.browser.db.ETHWallet;
import de.solmemex.browser.db.ETHWalletDao;

import java.util.List;

public class WalletDaoUtils {

    static ETHWalletDao ethWalletDao = OdinApplication.getInstance().getDaoSession().getETHWalletDao();


    public static boolean insertNewWallet(ETHWallet ethWallet) {
        // An existing wallet with the same address is replaced: its row and keystore file are
        // deleted before the new row is inserted, and true is returned in every case.
        ETHWallet old = queryWalletByAddress(ethWallet.address);
        if (old != null) {
            ethWalletDao.delete(old);
            ETHWalletUtils.deleteFile(old.getKeystorePath());
        }
        ethWalletDao.insert(ethWallet);
        return true;
    }

    public static ETHWallet queryWalletByAddress(String address) {
        // Matches by SQL LIKE on the given string; unique() returns null when no row matches.
        return ethWalletDao.queryBuilder().where(ETHWalletDao.Properties.Address.like(address)).unique();
    }

    public static ETHWallet updateCurrent(long id) {
        ETHWallet current = null;
        List<ETHWallet> all = ethWalletDao.loadAll();
        for (ETHWallet ethWallet : all) {
            // An id of -1 clears the flag on every wallet and returns null; each row is written
            // back whether or not it changed.
            if(id!=-1 && ethWallet.getId() == id) {
                current = ethWallet;
                current.setCurrent(true);
            }else {
                ethWallet.setCurrent(false);
            }
            ethWalletDao.update(ethWallet);
        }
        return current;
    }

    public static ETHWallet getCurrent() {
        ETHWallet current = null;
        List<ETHWallet> all = ethWalletDao.loadAll();
        for (ETHWallet ethWallet : all) {
            if(ethWallet.isCurrent()) {
                current = ethWallet;
                break;
            }
        }
        // When no row is flagged the first loaded wallet is chosen, and its flag is set only on
        // the in-memory object, not saved.
        if(current==null && all!=null && all.size()>0) {
            current = all.get(0);
        }
        if (current != null) {
            current.setCurrent(true);
        }
        return current;
    }

    public static boolean walletNameChecking(String name) {
        List<ETHWallet> ethWallets = loadAll();
        for (ETHWallet ethWallet : ethWallets) {
            if (TextUtils.equals(ethWallet.getName(), name)) {//名称重复
                return true;
            }
        }
        return false;
    }


    public static List<ETHWallet> loadAll() {
        return ethWalletDao.loadAll();
    }

    public static void setIsBackup(long id) {
        ETHWallet wallet = ethWalletDao.load(id);
        // The id must belong to a stored wallet, since load gives null otherwise.
        wallet.setIsBackup(true);
        ethWalletDao.update(wallet);
    }

    public static boolean checkRepeatByMenmonic(String mnemonic) {
        List<ETHWallet> ethWallets = loadAll();

        for (ETHWallet ethWallet : ethWallets) {
            // Whitespace around both phrases is ignored, and every stored wallet needs a non-null
            // mnemonic for the trim call.
            if(TextUtils.equals(ethWallet.getMnemonic().trim(), mnemonic.trim())) {
                return true;
            }
        }
        return false;
    }

    public static boolean checkRepeatByKeystore(String mnemonic) {
        return false;
    }



    public static void updateWalletName(long id, String newName) {
        ETHWallet wallet = ethWalletDao.load(id);
        wallet.setName(newName);
        ethWalletDao.update(wallet);
    }

    public static String getWalletName(String address) {
        ETHWallet wallet = queryWalletByAddress(address);
        if (wallet != null) {
            return wallet.getName();
        }
        // An unknown address gives an empty name rather than null.
        return "";
    }

    public static void setCurrentAfterDelete() {
        List<ETHWallet> list = ethWalletDao.loadAll();
        // Only the first remaining wallet is flagged and saved; flags on other rows are left
        // unchanged.
        if (list != null && list.size() > 0) {
            ETHWallet wallet = list.get(0);
            wallet.setCurrent(true);
            ethWalletDao.update(wallet);
        }
    }

}
