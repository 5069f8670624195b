package de.solmemex.browser.utils.web3j;

import android.text.TextUtils;

import com.fasterxml.jackson.databind.ObjectMapper;

import de.solmemex.browser.OdinApplication;
import de.solmemex.browser.db.ETHWallet;

import java.io.File;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import org.web3j.crypto.Bip32ECKeyPair;
import org.web3j.crypto.CipherException;
import org.web3j.crypto.Credentials;
import org.web3j.crypto.ECKeyPair;
import org.web3j.crypto.MnemonicUtils;
import org.web3j.crypto.Wallet;
import org.web3j.crypto.WalletFile;
import org.web3j.crypto.WalletUtils;
import org.web3j.protocol.ObjectMapperFactory;
import org.web3j.utils.Numeric;

/**
 * Creates, imports and exports the ETH wallets. A wallet is a BIP39 mnemonic (when it has one),
 * the key derived from it along a BIP44 path, and a keystore file encrypted with the wallet
 * password in the app's private dir (OdinApplication.getDir()). The password itself is never
 * stored: exporting decrypts the keystore, and a wrong password fails with web3j's
 * CipherException "Invalid password provided". Storage goes through WalletDaoUtils.
 */
public class ETHWalletUtils {
    /** BIP44 path of the first Ethereum address: m/44'/60'/0'/0/0. */
    private static final String ETH_PATH = "m/44'/60'/0'/0/0";
    private static final ObjectMapper MAPPER = ObjectMapperFactory.getObjectMapper();

    /**
     * A new wallet from 128 bits of fresh entropy (12 words). It is not stored here: the backup
     * screens store it once the user has confirmed the mnemonic.
     */
    public static ETHWallet generateMnemonic(String walletName, String pwd) throws CipherException, IOException {
        byte[] entropy = new byte[16];
        new SecureRandom().nextBytes(entropy);
        String mnemonic = MnemonicUtils.generateMnemonic(entropy);
        return generateWallet(walletName, pwd, deriveKeyPair(ETH_PATH, mnemonic), mnemonic);
    }

    /**
     * The wallet of a mnemonic along path (e.g. "m/44'/60'/0'/0/0"). Empty words (from repeated
     * spaces) are dropped; an invalid phrase fails before any file is written.
     */
    public static ETHWallet importMnemonic(String path, List<String> list, String pwd) throws CipherException, IOException {
        List<String> words = new ArrayList<>();
        for (String word : list) {
            if (!TextUtils.isEmpty(word.trim())) words.add(word.trim().toLowerCase());
        }
        String mnemonic = TextUtils.join(" ", words);
        if (!MnemonicUtils.validateMnemonic(mnemonic)) {
            throw new IllegalArgumentException("助记词无效，请检查");
        }
        ETHWallet wallet = generateWallet(newWalletName(), pwd, deriveKeyPair(path, mnemonic), mnemonic);
        wallet.setIsBackup(true);
        return wallet;
    }

    /**
     * The wallet of a keystore JSON and its password. Bad JSON throws Jackson's
     * JsonParseException, a wrong password CipherException. The key is kept in a new keystore
     * under the same password.
     */
    public static ETHWallet loadWalletByKeystore(String keystore, String pwd) throws CipherException, IOException {
        WalletFile walletFile = MAPPER.readValue(keystore, WalletFile.class);
        ETHWallet wallet = generateWallet(newWalletName(), pwd, Wallet.decrypt(pwd, walletFile), null);
        wallet.setIsBackup(true);
        return wallet;
    }

    /** The wallet of a hex private key (with or without 0x), kept in a keystore under pwd. */
    public static ETHWallet loadWalletByPrivateKey(String privateKey, String pwd) throws CipherException, IOException {
        if (privateKey == null || !WalletUtils.isValidPrivateKey(privateKey.trim())) {
            throw new IllegalArgumentException("私钥无效，请检查");
        }
        ECKeyPair keyPair = ECKeyPair.create(Numeric.toBigInt(privateKey.trim()));
        ETHWallet wallet = generateWallet(newWalletName(), pwd, keyPair, null);
        wallet.setIsBackup(true);
        return wallet;
    }

    /** The private key (64 hex digits, no 0x) of a stored wallet, after checking its password. */
    public static String derivePrivateKey(long walletId, String pwd) throws CipherException, IOException {
        Credentials credentials = WalletUtils.loadCredentials(pwd, keystoreOf(walletId));
        return Numeric.toHexStringNoPrefixZeroPadded(credentials.getEcKeyPair().getPrivateKey(), 64);
    }

    /** The keystore JSON of a stored wallet, after checking its password. */
    public static String deriveKeystore(long walletId, String pwd) throws CipherException, IOException {
        WalletFile walletFile = MAPPER.readValue(keystoreOf(walletId), WalletFile.class);
        Wallet.decrypt(pwd, walletFile);
        return MAPPER.writeValueAsString(walletFile);
    }

    /**
     * Removes a stored wallet and its keystore file. If it was the current one, the first wallet
     * left becomes current. False if there is no such wallet.
     */
    public static boolean deleteWallet(long walletId) {
        ETHWallet wallet = WalletDaoUtils.ethWalletDao.load(walletId);
        if (wallet == null) return false;
        deleteFile(wallet.getKeystorePath());
        WalletDaoUtils.ethWalletDao.delete(wallet);
        if (wallet.isCurrent()) WalletDaoUtils.setCurrentAfterDelete();
        return true;
    }

    public static boolean deleteFile(String path) {
        return !TextUtils.isEmpty(path) && new File(path).delete();
    }

    private static ETHWallet generateWallet(String name, String pwd, ECKeyPair keyPair, String mnemonic) throws CipherException, IOException {
        File dir = OdinApplication.getDir();
        String fileName = WalletUtils.generateWalletFile(pwd, keyPair, dir, false);
        ETHWallet wallet = new ETHWallet();
        wallet.setName(name);
        wallet.address = Credentials.create(keyPair).getAddress();
        wallet.setKeystorePath(new File(dir, fileName).getAbsolutePath());
        wallet.setMnemonic(mnemonic == null ? "" : mnemonic);
        return wallet;
    }

    private static Bip32ECKeyPair deriveKeyPair(String path, String mnemonic) {
        Bip32ECKeyPair master = Bip32ECKeyPair.generateKeyPair(MnemonicUtils.generateSeed(mnemonic, ""));
        String[] parts = path.split("/");
        int[] indexes = new int[parts.length - 1];
        for (int i = 1; i < parts.length; i++) {
            String part = parts[i];
            indexes[i - 1] = part.endsWith("'")
                    ? Integer.parseInt(part.substring(0, part.length() - 1)) | Bip32ECKeyPair.HARDENED_BIT
                    : Integer.parseInt(part);
        }
        return Bip32ECKeyPair.deriveKeyPair(master, indexes);
    }

    private static File keystoreOf(long walletId) {
        ETHWallet wallet = WalletDaoUtils.ethWalletDao.load(walletId);
        if (wallet == null) throw new IllegalArgumentException("钱包不存在");
        return new File(wallet.getKeystorePath());
    }

    /** Imported wallets are named 钱包1, 钱包2, … by the first number no stored wallet uses. */
    private static String newWalletName() {
        int n = WalletDaoUtils.loadAll().size() + 1;
        while (WalletDaoUtils.walletNameChecking("钱包" + n)) n++;
        return "钱包" + n;
    }
}
