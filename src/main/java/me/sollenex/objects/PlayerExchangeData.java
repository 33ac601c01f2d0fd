package me.sollenex.objects;

import java.util.ArrayList;

import me.sollenex.main.Main;
import me.sollenex.utils.ItemLibrary;
import me.sollenex.utils.MessageLibrary;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class PlayerExchangeData {

	/*
	 * Variables objets
	 */

	private Player p;
	/**
	 * Offered exp in levels and offered money; conclude clamps both to 0 or more.
	 */
	private float pExpAmount;
	private float pMoneyAmount;
	private ArrayList<ItemStack> pItemList;
	private Inventory pInterface;
	private int exchangeStatus;

	/*
	 * Constructeur
	 */

	public PlayerExchangeData(Main plugin, Player p, Player pPartner) {

		this.p = p;
		pExpAmount = 0;
		pMoneyAmount = 0;
		pItemList = new ArrayList<>();
		// Exchange phases are numbered from 1 and only ever go up through setNextExchangeStep.
		exchangeStatus = 1;
		// A 54-slot view has six rows of nine, and slot i sits at row i/9, column i%9.
		pInterface = Bukkit.createInventory(null, 54, MessageLibrary.INTERFACE_NAME.getMessage(plugin, p, pPartner));

		// Top row is filled first, then slots 0, 1, 6 and 8 are replaced by the controls.
		for(int i = 0; i < 9 ; i++) {
			pInterface.setItem(i, ItemLibrary.INTERFACE_FULFILLER.getItem(plugin, p));
		}
		pInterface.setItem(0, ItemLibrary.VALIDATE_BUTTON.getItem(plugin, p));
		pInterface.setItem(1, ItemLibrary.CANCEL_BUTTON.getItem(plugin, p));
		pInterface.setItem(6, ItemLibrary.EXCHANGE_STATE_1.getItem(plugin, p));
		pInterface.setItem(8, ItemLibrary.PLAYERSTATE_BOTH_WAITING.getItem(plugin, p));

		// Column 4 of rows 1 to 5 splits the player's side on the left from the partner's side on
		// the right.
		for(int i = 13; i < 54 ; i = i + 9) {
			pInterface.setItem(i, ItemLibrary.INTERFACE_SEPARATOR.getItem(plugin, p));
		}

		for(int i = 9; i < 13 ; i++) {
			pInterface.setItem(i, ItemLibrary.INTERFACE_PLAYER_ITEMS.getItem(plugin, p));
		}
		for(int i = 14; i < 18 ; i++) {
			pInterface.setItem(i, ItemLibrary.INTERFACE_PARTNER_ITEMS.getItem(plugin, p));
		}
	}

	/*
	 * Méthodes
	 */

	public void setExp(float exp) {
		pExpAmount = exp;
	}

	public void setMoney(float amount) {
		pMoneyAmount = amount;
	}

	public void setNextExchangeStep() {
		exchangeStatus++;
	}

	/**
	 * Génère la liste des items mis en vente dans cette session. L'ordre de la liste sera toujours le même,
	 * chaque item visible dans l'interface étant situé à la même place dans cette liste.
	 */

	public void generateItemsList() {

		// The list always holds exactly 16 entries, null for empty slots, in the row order 18-21,
		// 27-30, 36-39, 45-48; Exchange.updateItemsListOnInterface depends on this order.
		pItemList.clear();
		for(int i = 18; i <= 21 ; i++) {
			pItemList.add(getInterface().getItem(i));
		}
		for(int i = 27; i <= 30 ; i++) {
			pItemList.add(getInterface().getItem(i));
		}
		for(int i = 36; i <= 39 ; i++) {
			pItemList.add(getInterface().getItem(i));
		}
		for(int i = 45; i <= 48 ; i++) {
			pItemList.add(getInterface().getItem(i));
		}
	}

	public Player getPlayer() {
		return p;
	}

	public Inventory getInterface() {
		return pInterface;
	}

	public float getExp() {
		return pExpAmount;
	}

	public float getMoney() {
		return pMoneyAmount;
	}

	public ArrayList<ItemStack> getItemList() {
		return pItemList;
	}

	/**
	 * Retourne la phase d'échange dans laquelle les joueurs se trouvent, en commençant à 1.
	 * @return int : le numéro de la phase où se trouvent les joueurs.
	 */

	public int getExchangeStatus() {
		return exchangeStatus;
	}
}
